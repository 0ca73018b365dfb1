/*
 * Runs background work on small thread pools and on two Android handler threads. Each
 * LTSThreadPool wraps a ThreadPoolExecutor fed by an unbounded queue. The companion object holds
 * shared single-thread pools, exposed directly or through getters, and helpers that post runnables
 * to the default or cache looper, whose threads start on first use.
 */
package com.cloud.lts.util.thread

import android.os.Handler
import android.os.HandlerThread
import com.cloud.lts.util.log.CommonLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池管理
 */


class LTSThreadPool private constructor(maxSize: Int,  coreSize: Int = 1) {

    private var executor: ThreadPoolExecutor

    /**
     * Counts tasks submitted but not yet completed, both queued and running; both counts are
     * approximate snapshots.
     */
    val taskCount: Long
        get() = executor.taskCount - executor.getCompletedTaskCount()
    fun prepareExecute(runnable: Runnable) {
        try {
            executor.execute(runnable)
        } catch (e: RejectedExecutionException) {
            // The rejected runnable is dropped after logging, so the caller gets no failure
            // signal.
            CommonLog.debug(TAG, "addToQueueAndExecute() Exception has happened! From rejected execution")
        }
    }

    init {
        val workQueue = LinkedBlockingQueue<Runnable>(Int.MAX_VALUE)
        // With an unbounded queue the pool never grows past coreSize, so LTSThreadPool(1) runs one
        // task at a time in submission order.
        executor = ThreadPoolExecutor(coreSize, maxSize, 10000, TimeUnit.MILLISECONDS, workQueue)
        // An idle core thread exits after 10 seconds and is recreated on the next execute.
        executor.allowCoreThreadTimeOut(true)
    }

    companion object {
        private const val TAG = "LTSThreadPool"

        private val cpuCount = Runtime.getRuntime().availableProcessors()
        /**
         * For example, 8 CPUs gives min(7, 4) = 4, and 2 CPUs gives max(2, 1) = 2.
         */
        private val corePoolSize = 2.coerceAtLeast((cpuCount - 1).coerceAtMost(4))
        private val defaultThreadCount = cpuCount * 2 + 1

        private val instanceThread = LTSThreadPool(1)

        private val logThread = LTSThreadPool(1)

        // 上报
        val reportThread = LTSThreadPool(1)

        const val taskThreadCount = 1

        val defaultMessageThread: LTSThreadPool
            get() = instanceThread

        val cacheThread: LTSThreadPool
            get() = logThread


        private val defaultHandlerThread by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HandlerThread("default-thread").apply { start() }
        }

        private val defaultHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Handler(defaultHandlerThread.looper)
        }


        private val cacheHandlerThread by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HandlerThread("cache-handle-thread").apply { start() }
        }

        /**
         * Building the handler forces the lazy thread to start, so its looper exists before the
         * first post.
         */
        private val cacheHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Handler(cacheHandlerThread.looper)
        }


        /**
         * 在缓存线程上延时[delayMiles]毫秒后执行[runnable]
         */
        fun handleCacheDelay (delayMiles: Long = 1000, runnable: Runnable) {
            cacheHandler.postDelayed(runnable, delayMiles)
        }

        fun handleDefault(runnable: Runnable) {
            defaultHandler.post(runnable)
        }

    }
}
