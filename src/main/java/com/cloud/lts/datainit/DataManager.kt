/*
 * Tracks request failures in a shared GlobalInfo and blocks requests for a growing number of
 * minutes once the failure count reaches Const.CONNECT_FAILED_THRESHOLD. requestFailed counts
 * failures; at the threshold it picks a lock length from the backoff level, raises that level, and
 * starts an IO coroutine that clears the failure count after the delay. isRequestLocked reports
 * the lock, and resetFailLocked returns the backoff to one minute. It also formats the current UTC
 * day and timestamp.
 */
package com.cloud.lts.datainit

import android.annotation.SuppressLint
import com.cloud.lts.dataConst.Const
import com.cloud.lts.util.log.CommonLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

data class DataManager(
    var globalInfo: GlobalInfo
) {
    companion object {
        @SuppressLint("SimpleDateFormat")
        private val timeFormatterYmd = SimpleDateFormat(
            "yyyyMMdd",
        ).apply {
            // GMT keeps the day string the same regardless of the device's time zone.
            timeZone = TimeZone.getTimeZone("GMT")
        }

        @SuppressLint("SimpleDateFormat")
        private val timeFormatter = SimpleDateFormat(
            "yyyyMMdd'T'HHmmss'Z'",
        ).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataManager(
                GlobalInfo()
            )
        }

        /**
         * Singleton
         */
        val singleInstance: DataManager
            get() = instance
    }

    /**
     * The backoff level is read before requestLocked raises it, so the first lock lasts 1 minute
     * and the fourth lasts 8.
     */
    private fun lockingTimeInterval(): Int {
        // 1 -> 2 -> 4 -> 8 -> 16 -> 32 -> 32
        return 1 shl globalInfo.failedLockedCount
    }

    /**
     * increase locked count, capped at 5
     */
    @Synchronized
    private fun requestLocked() {
        globalInfo.failedLockedCount++
        globalInfo.failedLockedCount = min(5, globalInfo.failedLockedCount)
    }

    fun currentDay(): String {
        // SimpleDateFormat is not thread-safe, so each shared formatter is locked on itself while
        // formatting.
        return synchronized(timeFormatterYmd) { timeFormatterYmd.format(Date()) }
    }

    fun currentTime(): String {
        return synchronized(timeFormatter) { timeFormatter.format(Date()) }
    }

    fun isRequestLocked(): Boolean {
        return globalInfo.requestFailCount >= Const.CONNECT_FAILED_THRESHOLD
    }

    @Synchronized
    fun recordRequestTimestamp() {
        globalInfo.lastSendTimestamp = System.currentTimeMillis()
    }

    @Synchronized
    fun requestFailed() {
        // Only the failure that lands exactly on the threshold schedules an unlock; later failures
        // during the lock just keep counting.
        globalInfo.requestFailCount++
        if (globalInfo.requestFailCount == Const.CONNECT_FAILED_THRESHOLD) {
            // lock
            val lockMinutes = lockingTimeInterval()
            CommonLog.debug("DataManager", "Request locked $lockMinutes minutes.")
            requestLocked()
            CoroutineScope(Dispatchers.IO).launch {
                // For example, a 4-minute lock waits 240,000 ms before clearing the count.
                delay(lockMinutes * 60_000L)
                resetRequestFail()
            }
        }
    }

    @Synchronized
    fun resetFailLocked() {
        // reset lock backoff
        globalInfo.failedLockedCount = 0
    }

    /**
     * when unlocked, should reset fail count to 0
     */
    @Synchronized
    fun resetRequestFail() {
        CommonLog.debug("DataManager", "Request unlock.")
        // failedLockedCount is left as it is, so the next lock still uses the raised backoff.
        globalInfo.requestFailCount = 0
    }
}
