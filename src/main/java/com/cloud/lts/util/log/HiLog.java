/*
 * Level-gated logging facade over one static LogAdapter that config creates on its first call and
 * reinitialises on each later call. Each logging method asks the adapter whether its level is
 * loggable, then hands tag and message to the adapter's println; until config has run the adapter
 * is null and every call prints nothing. Two-argument debug and info messages are passed through
 * String.format before printing.
 */
package com.cloud.lts.util.log;

import android.util.Log;

import com.cloud.lts.LTSSDK;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HiLog {
    /**
     * Shared by all callers; once config sets it, it is never reset to null, so the null checks in
     * the is*Enable helpers only matter before the first config.
     */
    @Nullable
    private static LogAdapter adapter;

    @NotNull
    public static final HiLog INSTANCE = new HiLog();

    private HiLog() {
    }

    private final boolean isDebugEnable() {
        return adapter != null && adapter.isLoggable(Log.DEBUG);
    }

    private final boolean isErrorEnable() {
        return adapter != null && adapter.isLoggable(Log.ERROR);
    }

    private final boolean isInfoEnable() {
        return adapter != null && adapter.isLoggable(Log.INFO);
    }

    private final boolean isWarnEnable() {
        return adapter != null && adapter.isLoggable(Log.WARN);
    }

    public final synchronized void config(int logLevel, @Nullable String modelName) {
        if (adapter == null) {
            adapter = new LogAdapterImpl();
        }
        adapter.init(logLevel, modelName);
        // Must come after init, because init always turns logging back on; reversing the two would
        // leave an OFF level still printing.
        if (logLevel == LTSSDK.LogLevel.OFF) {
            adapter.disableLog();
        }
    }

    public final void d(@Nullable final String tag, @Nullable final String message) {
        // Four arguments select the varargs overload, not the three-string one, so message is
        // formatted at DEBUG; a "%d" given the empty-string arguments throws, and the raw text is
        // printed.
        d(tag, message, "", "");
    }

    public final void e(@Nullable final String tag, @Nullable final String message) {
        if (isErrorEnable()) {
            // A null tag or message is dropped silently instead of reaching the adapter.
            if (!(tag == null || message == null)) {
                adapter.println(Log.ERROR, tag, message);
            }
        }
    }

    public final void i(@Nullable final String tag, @Nullable final String message) {
        if (isInfoEnable()) {
            if (!(tag == null || message == null)) {
                // This goes through the varargs overload, so message is parsed as a format at
                // INFO. With an invalid specifier, such as a trailing '%', the raw message is printed.
                i(tag, message, "", "");
            }
        }
    }

    public final void w(@Nullable final String tag, @Nullable final String message) {
        if (isWarnEnable()) {
            if (!(tag == null || message == null)) {
                adapter.println(Log.WARN, tag, message);
            }
        }
    }

    /**
     * Unlike the two-argument forms, nulls are not filtered here and go to the adapter as they
     * are.
     */
    public final void d(@Nullable String tag, @Nullable String content, @Nullable String extra) {
        if (isDebugEnable()) {
            adapter.println(Log.DEBUG, tag, content, extra);
        }
    }

    public final void e(@Nullable String tag, @Nullable String content, @Nullable String extra) {
        if (isErrorEnable()) {
            adapter.println(Log.ERROR, tag, content, extra);
        }
    }

    public final void i(@Nullable String tag, @Nullable String content, @Nullable String extra) {
        if (isInfoEnable()) {
            adapter.println(Log.INFO, tag, content, extra);
        }
    }

    public final void w(@Nullable String tag, @Nullable String content, @Nullable String extra) {
        if (isWarnEnable()) {
            adapter.println(Log.WARN, tag, content, extra);
        }
    }

    public final void d(@Nullable final String tag, @Nullable String format, @NotNull Object... args) {
        if (isDebugEnable()) {
            if (!(tag == null || format == null)) {
                try {
                     // On a format failure the assignment never happens, so format still holds the
                     // caller's raw text; String.format ignores surplus arguments.
                     format = String.format(Locale.ROOT, format, Arrays.copyOf(args, args.length));
                } catch (Exception e) {
                }
                adapter.println(Log.DEBUG, tag, format);
            }
        }
    }

    public final void i(@Nullable final String tag, @Nullable final String format, @NotNull Object... args) {
        if (isInfoEnable()) {
            if (!(tag == null || format == null)) {
                String formatted = format;
                try {
                    formatted = String.format(Locale.ROOT, format, Arrays.copyOf(args, args.length));
                } catch (Exception e) {
                }
                adapter.println(Log.INFO, tag, formatted);
            }
        }
    }
}
