/*
 * Builds a ThreadFactory that wraps another factory and adjusts each new thread's name, daemon
 * flag, priority and uncaught-exception handler. The setters fill the public fields, and build
 * copies them into the returned factory. Changes made to the builder after build therefore do not
 * reach a factory that was already built.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {


    public String threadNamePattern = null;


    public Boolean daemon = null;


    public Integer priority = null;


    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;



    public ThreadFactory threadFactory = null;


    public static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.threadNamePattern;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler ueh = builder.uncaughtExceptionHandler;
        // With no factory set, threads come from Executors.defaultThreadFactory; null settings
        // leave its values in place.
        final ThreadFactory backbone = builder.threadFactory == null ? Executors.defaultThreadFactory() : builder.threadFactory;

        // Each built factory has one counter that numbers its threads in creation order, so
        // "io-pool-%d" gives io-pool-0, then io-pool-1, and so on.
        final AtomicLong count = nameFormat != null ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backbone.newThread(runnable);
                if (nameFormat != null) {
                    thread.setName(String.format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (ueh != null) {
                    thread.setUncaughtExceptionHandler(ueh);
                }
                return thread;
            }
        };
    }

    /**
     * A null priority keeps the backbone's priority; out-of-range values are only checked by
     * Thread.setPriority when a thread is made.
     */
    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String threadNamePattern) {
        // fail fast if the format is bad or null
        String.format(threadNamePattern, 0);
        this.threadNamePattern = threadNamePattern;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }
}
