package com.cloud.lts.util.log;

import jy.m_2;

/**
 * Output sink for HiLog. Priorities are android.util.Log levels.
 */
public interface LogAdapter {
    void disableLog();

    void init(int priority, @m_2 String modelName);

    boolean isLoggable(int priority);

    void println(int priority, @m_2 String tag, @m_2 String msg);

    void println(int priority, @m_2 String tag, @m_2 String msg, @m_2 String extraMsg);
}
