package com.cloud.lts.util.log;

import java.util.Arrays;

import jy.l_2;

/**
 * Singleton facade that forwards every call to HiLog.INSTANCE. Nothing is logged until config has
 * been called.
 */
public final class CommonLog {
    @l_2
    public static final CommonLog INSTANCE = new CommonLog();

    private CommonLog() {
    }
    public void config(int logLevel, @l_2 String modelName) {
        HiLog.INSTANCE.config(logLevel, modelName);
    }

    public void debug(@l_2 String tag, @l_2 String msg) {
        HiLog.INSTANCE.d(tag, msg);
    }

    public void error(@l_2 String tag, @l_2 String msg) {
        HiLog.INSTANCE.e(tag, msg);
    }

    public void info(@l_2 String tag, @l_2 String msg) {
        HiLog.INSTANCE.i(tag, msg);
    }

    public void warning(@l_2 String tag, @l_2 String msg) {
        HiLog.INSTANCE.w(tag, msg);
    }

    /**
     * args must be non-null. A format that fails to apply is logged unformatted.
     */
    public void debug(@l_2 String tag, @l_2 String format, @l_2 Object... args) {
        HiLog.INSTANCE.d(tag, format, Arrays.copyOf(args, args.length));
    }
}
