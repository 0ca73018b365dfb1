/*
 * Stores one label map and its content items as database rows, then decides whether the cached
 * rows warrant an upload. run lowers the thread priority and inserts the rows in batches built by
 * splitBeans. It then counts the rows cached for the configured log group and stream, and starts a
 * cached-log report if isNeedReportLogs agrees. LogRecordsTask also calls the companion helpers,
 * so their batching and threshold rules apply to both tasks.
 */
package com.cloud.lts.report.task

import android.os.Process
import com.cloud.lts.UserConfig
import com.cloud.lts.bean.DatabaseBean
import com.cloud.lts.dataConst.Const
import com.cloud.lts.database.DatabaseUtil
import com.cloud.lts.database.UserLogDao
import com.cloud.lts.policy.LogPolicyCheck
import com.cloud.lts.policy.PolicyType
import com.cloud.lts.report.HiAnalyticsInstanceManager
import com.cloud.lts.report.LogReportType
import com.cloud.lts.util.PolicyUtil
import com.cloud.lts.util.log.CommonLog

internal class LogRecordTask<T>(
    private val label: HashMap<String, T>,
    private val contents: Array<out Any>,
    private val userConfig: UserConfig
) : Runnable {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        CommonLog.info(TAG, "record task start")

        insertLog()
        val cachedBeanSize = getCachedBeanSize(userConfig)
        // The count is read only after insertLog returns, so it can include the rows just
        // inserted.
        if (!isNeedReportLogs(userConfig, cachedBeanSize)) return
        startReport()
    }

    private fun insertLog() {
        splitBeans(label, contents, userConfig) {
            DatabaseUtil.insertByInfo(*it)
        }
    }

    private fun startReport() {
        HiAnalyticsInstanceManager.getAnaInstance(Const.OPENNESS_TAG)
            .reportCachedLogs(userConfig, LogReportType.RECORD_CACHE)
    }

    companion object {
        private const val TAG = "RecordTask"

        fun <T> splitBeans(
            labels: HashMap<String, T>,
            contents: Array<out Any>,
            userConfig: UserConfig,
            block: (Array<DatabaseBean>) -> Unit
        ) {
            // With no contents, nothing is built and block is never called.
            if (contents.isEmpty()) return

            try {
                // Every bean shares this one label string, so an illegal label abandons the whole
                // call.
                val label: String = PolicyUtil.ensureLabelJsonLegal(labels) ?: return
                val dataBeanList = mutableListOf<DatabaseBean>()
                for (content in contents) {
                    val message = PolicyUtil.ensureContentJsonLegal(content)
                    // Contents that fail the JSON check, or that yield no bean, are skipped and
                    // the loop goes on.
                    val databaseBean = message?.let {
                        DatabaseUtil.buildDatabaseBean(
                            label,
                            message,
                            userConfig
                        )
                    } ?: continue

                    dataBeanList.add(databaseBean)

                    // Flushes each full batch: with cacheThreshold 100 and 250 valid contents,
                    // block receives 100, then 100, then 50 beans.
                    if (dataBeanList.size >= userConfig.cacheThreshold) {
                        block.invoke(dataBeanList.toTypedArray())
                        dataBeanList.clear()
                    }
                }

                // This final call happens even when the list is empty, e.g. exactly 200 valid
                // contents at threshold 100 give a third call with no beans.
                block.invoke(dataBeanList.toTypedArray())
            } catch (e: Exception) {
                // Any exception ends batching: batches already passed to block stay passed, and
                // the remaining contents are dropped.
                CommonLog.debug(TAG, "[splitBeans] fail: $e")
            }
        }

        fun getCachedBeanSize(userConfig: UserConfig) : Long {
            // A null query result counts as zero cached rows.
            return DatabaseUtil.queryByInfo<UserLogDao, Long>({ getCountByInfo(
                userConfig.logGroupId,
                userConfig.logStreamId
            ) }) ?: 0L
        }

        fun isNeedReportLogs(userConfig: UserConfig, count: Long) : Boolean {
            // This check comes before the threshold and interval checks, so when it fits, a report
            // is forced regardless of them.
            if (LogPolicyCheck.isFitPolicy(PolicyType.MAX_STORAGE_SIZE, count)) {
                CommonLog.warning(TAG, "The cached records is more than 1000, send now.")
                return true
            }
            if (count < userConfig.cacheThreshold) {
                CommonLog.warning(TAG, "The cached records is less than cacheThreshold: ${userConfig.cacheThreshold}")
                return false
            }
            val currentTime = System.currentTimeMillis()
            // Fitting the send-interval policy with the current time holds the report back even
            // when the threshold is reached.
            if (LogPolicyCheck.isFitPolicy(PolicyType.SEND_INTERVAL, currentTime)) {
                CommonLog.warning(TAG, "The request sending interval is less than 1 seconds.")
                return false
            }
            return true
        }
    }
}
