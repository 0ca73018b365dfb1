/*
 * Contract for the backend HiLog prints through: init sets the minimum priority and model name,
 * isLoggable gates each message, and println emits it.
 */
package com.cloud.lts.util.log;

import org.jetbrains.annotations.Nullable;

public interface LogAdapter {
    void disableLog();

    void init(int priority, @Nullable String modelName);

    boolean isLoggable(int priority);

    void println(int priority, @Nullable String tag, @Nullable String msg);

    void println(int priority, @Nullable String tag, @Nullable String msg, @Nullable String extraMsg);
}
