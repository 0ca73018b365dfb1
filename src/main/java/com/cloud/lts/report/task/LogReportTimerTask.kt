package com.cloud.lts.report.task

import com.cloud.lts.UserConfig
import com.cloud.lts.logrecord.IBaseInstance
import com.cloud.lts.report.LogReportType
import java.util.Timer
import java.util.TimerTask

/**
 * Reports the cached logs every timeInterval seconds of the config, from start until stop.
 */
class LogReportTimerTask(private val instance: IBaseInstance, @Volatile private var config: UserConfig) {
    private val interval = config.timeInterval
    private var timer: Timer? = null

    @Synchronized
    fun start() {
        if (timer != null) return
        val periodMillis = interval * 1000L
        timer = Timer("lts-report-timer", true).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    instance.reportCachedLogs(config, LogReportType.SCHEDULED)
                }
            }, periodMillis, periodMillis)
        }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }

    /** True when the interval differs from this timer's, so a new timer is needed. */
    fun isNeedRefresh(timeInterval: Long): Boolean = timeInterval != interval

    fun updateConfig(config: UserConfig) {
        this.config = config
    }
}
