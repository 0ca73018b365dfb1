/*
 * Implements IBaseInstance by wrapping each request in a task and handing it to one of two pools:
 * cacheThread for writing and clearing the local cache, reportThread for uploads. writeLogs is the
 * exception and runs LogRecordsTask on the caller's thread. Report calls with a null config do
 * nothing, and the type argument is not read.
 */
package com.cloud.lts.logrecord

import com.cloud.lts.UserConfig
import com.cloud.lts.lifecycle.LifeCycleCallback
import com.cloud.lts.report.LogReportType
import com.cloud.lts.report.task.LogClearTask
import com.cloud.lts.report.task.LogRecordTask
import com.cloud.lts.report.task.LogRecordsTask
import com.cloud.lts.report.task.LogReportTask
import com.cloud.lts.util.thread.LTSThreadPool

import java.util.HashMap

class HwAnalyticsInstanceImpl : IBaseInstance {

    companion object {
        private const val TAG = "HwAnalyticsInstanceImpl"
    }

    @Synchronized
    override fun addListener(listener: LifeCycleCallback.LifeCycleListener) {
        // Calls getInstance without a context, so this only adds the listener and never registers
        // the callback with the Application.
        LifeCycleCallback.getInstance().addListener(listener)
    }

    override fun clearCachedData() {
        val clearTask = LogClearTask()
        LTSThreadPool.cacheThread.prepareExecute(clearTask)
    }

    override fun reportCachedLogs(config: UserConfig?, type: LogReportType) {
        config?.let {
            val task = LogReportTask(it)
            LTSThreadPool.reportThread.prepareExecute(task)
        }
    }

    override fun <T> reportSpecifyLog(
        label: HashMap<String, T?>,
        contents: Array<Any>,
        userConfig: UserConfig,
    ) {
        // splitBeans invokes the lambda with arrays of beans; each array becomes its own
        // LogReportTask, with the beans copied into a mutable list.
        LogRecordTask.splitBeans(label, contents, userConfig, { beans ->
            LTSThreadPool.reportThread.prepareExecute(
                LogReportTask(userConfig, mutableListOf(*beans)),
            )
        })
    }

    override fun <T, S> reportSpecifyLogs(
        logs: Array<LogRawRecord<T, S>>,
        userConfig: UserConfig,
        callback: () -> Unit,
    ) {
        // The same callback is handed to every LogReportTask made from the batches.
        LogRecordsTask.splitBeans(logs, userConfig, { beans ->
            LTSThreadPool.reportThread.prepareExecute(
                LogReportTask(userConfig, mutableListOf(*beans), callback),
            )
        })
    }

    override fun <T> writeLog(label: HashMap<String, T?>, contents: Array<Any>, userConfig: UserConfig) {
        LTSThreadPool.cacheThread.prepareExecute(LogRecordTask(label, contents, userConfig))
    }

    override fun <T, S> writeLogs(
        logs: Array<LogRawRecord<T, S>>,
        userConfig: UserConfig,
        callback: () -> Unit
    ) {
        LogRecordsTask(logs, userConfig, callback).run()
    }

    override fun reportCachedLogs(config: UserConfig?, type: LogReportType, callback: () -> Unit) {
        config?.let {
            LTSThreadPool.reportThread.prepareExecute(LogReportTask(it, callback))
        }
    }
}
