package com.cloud.lts.logrecord

import com.cloud.lts.UserConfig
import com.cloud.lts.lifecycle.LifeCycleCallback
import com.cloud.lts.report.LogReportType

import java.util.HashMap

/**
 * Declares the logging operations the SDK calls: caching, reporting, clearing and lifecycle
 * listener registration. Callbacks default to empty lambdas so callers may omit them.
 */
interface IBaseInstance {

    fun clearCachedData()

    fun reportCachedLogs(config: UserConfig?, type: LogReportType)

    fun <T> reportSpecifyLog(label: HashMap<String, T?>, contents: Array<Any>, userConfig: UserConfig)

    fun <T, S> writeLogs(logs: Array<LogRawRecord<T, S>>, userConfig: UserConfig, callback: () -> Unit = {})

    fun addListener(listener: LifeCycleCallback.LifeCycleListener)

    /**
     * A call with just config and type resolves to the two-argument overload, because Kotlin
     * prefers the candidate that needs no default arguments.
     */
    fun reportCachedLogs(config: UserConfig?, type: LogReportType, callback: () -> Unit = {})

    fun <T, S> reportSpecifyLogs(
        logs: Array<LogRawRecord<T, S>>,
        userConfig: UserConfig,
        callback: () -> Unit = {},
    )

    fun <T> writeLog(label: HashMap<String, T?>, contents: Array<Any>, userConfig: UserConfig)
}
