/*
 * Static front for logging that forwards every call to the shared HiLog instance; config must run
 * first, since HiLog drops all output while it has no adapter.
 */
package com.cloud.lts.util.log;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class CommonLog {
    @NotNull
    public static final CommonLog INSTANCE = new CommonLog();

    private CommonLog() {
    }
    public static void config(int logLevel, @NotNull String modelName) {
        HiLog.INSTANCE.config(logLevel, modelName);
    }

    /**
     * Goes through HiLog's varargs debug path, so msg is treated as a format string with two empty
     * arguments, e.g. "load%s ok" prints "load ok".
     */
    public static void debug(@NotNull String tag, @NotNull String msg) {
        HiLog.INSTANCE.d(tag, msg);
    }

    public static void error(@NotNull String tag, @NotNull String msg) {
        HiLog.INSTANCE.e(tag, msg);
    }

    public static void info(@NotNull String tag, @NotNull String msg) {
        HiLog.INSTANCE.i(tag, msg);
    }

    public static void warning(@NotNull String tag, @NotNull String msg) {
        HiLog.INSTANCE.w(tag, msg);
    }

    public static void debug(@NotNull String tag, @NotNull String format, @NotNull Object... args) {
        HiLog.INSTANCE.d(tag, format, Arrays.copyOf(args, args.length));
    }
}
