/*
 * Android logcat backend that stores a minimum priority and a model name, filters messages by
 * priority, and splits long text into pieces of at most LOG_MAX_LENGTH characters. init and
 * disableLog change the shared fields under the instance lock, and the first init also prints a
 * one-time banner. Both println forms prefix the caller's tag to the message and log it with the
 * model name as the logcat tag.
 */
package com.cloud.lts.util.log;

import android.util.Log;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogAdapterImpl implements LogAdapter {

    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final String SDK_VERSION = "1.0.28";
    private static final int LOG_MAX_LENGTH = 3000;
    /**
     * Logging stays silent until init, since logEnabled starts false.
     */
    private int mPriority = Log.INFO;
    private boolean logEnabled;

    private boolean isInitAdapter;
    @Nullable
    private String modelName;

    private final String getVersion() {
        return this.modelName + '_' + SDK_VERSION + Companion.getVerName();
    }

    // Prints the message in chunks of at most LOG_MAX_LENGTH characters.
    private final void log(int priority, String tag, String msg) {
        int total = msg.length();
        // One more than the number of full chunks, e.g. 7000 characters gives 3 passes: [0,3000),
        // [3000,6000), then [6000,7000) in the final branch, which returns; 6000 also gives 3, but
        // the second pass already reaches the end and returns, and an empty message prints one
        // empty line.
        int count = (total / LOG_MAX_LENGTH) + 1;
        int start = 0;
        int end = LOG_MAX_LENGTH;
        for (int i = 0; i < count; i++) {
            if (total > end) {
                switch (priority) {
                    case Log.ERROR:
                        Log.e(tag, msg.substring(start, end));
                        break;
                    case Log.DEBUG:
                        Log.d(tag, msg.substring(start, end));
                        break;
                    case Log.WARN:
                        Log.w(tag, msg.substring(start, end));
                        break;
                    // Any priority other than ERROR, DEBUG or WARN, including VERBOSE, is printed
                    // at INFO.
                    default:
                        Log.i(tag, msg.substring(start, end));
                        break;
                }
                start = end;
                end = end + LOG_MAX_LENGTH;
            } else {
                switch (priority) {
                    case Log.ERROR:
                        Log.e(tag, msg.substring(start, total));
                        return;
                    case Log.DEBUG:
                        Log.d(tag, msg.substring(start, total));
                        return;
                    case Log.WARN:
                        Log.w(tag, msg.substring(start, total));
                        return;
                    default:
                        Log.i(tag, msg.substring(start, total));
                        return;
                }
            }
        }
    }

    @Override
    public void disableLog() {
        synchronized (this) {
            logEnabled = false;
        }
    }

    @Override
    public void init(int priority, @Nullable String modelName) {
        synchronized (this) {
            this.mPriority = priority;
            this.modelName = modelName;
            this.logEnabled = true;
            // Later calls update priority, name and enabled state but skip the banner below.
            if (this.isInitAdapter) {
                return;
            }
            this.isInitAdapter = true;
        }
        String ls = System.getProperty("line.separator");
        if (ls == null) {
            ls = "\n";
        }
        String line = ls + StringsKt.repeat("=", 40);
        Log.i(modelName, line + ls + " " + getVersion() + line);
    }

    /**
     * 1. 禁用则不打印日志
     * 2. 初始化时设置优先级, 如果log日志输出的优先级等级小于设置的级别则不打印
     */
    @Override
    public boolean isLoggable(int priority) {
        // e.g. with mPriority at INFO, DEBUG is rejected and WARN passes.
        return this.logEnabled && priority >= this.mPriority;
    }

    @Override
    public void println(int priority, @Nullable String tag, @Nullable String msg) {
        // String concatenation turns a null tag or msg into "null"; the logcat tag is the model
        // name, not this tag.
        log(priority, this.modelName, tag + " => " + msg);
    }

    @Override
    public void println(int priority, @Nullable String tag, @Nullable String msg, @Nullable String extraMsg) {
        // A null tag becomes empty, while a null msg or extraMsg is appended as "null"; e.g.
        // "Net", "ok", "" yields "Net=> ok|".
        StringBuilder sb = new StringBuilder(tag != null ? tag : "");
        sb.append("=> ").append(msg).append('|').append(extraMsg);
        log(priority, this.modelName, sb.toString());
    }

    public static final class Companion {
        private Companion() {
        }

        private final String getVerName() {
            return "";
        }
    }
}
