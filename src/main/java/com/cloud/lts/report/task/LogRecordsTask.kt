/*
 * Stores several raw records, each with its own labels and contents, and reports cached rows for a
 * stream without piling up concurrent reports. run inserts the records in batches and reuses
 * LogRecordTask's row count and report decision before handing off to reportCachedLogs. It calls
 * the supplied callback through endRecord whether or not a report was started. A process-wide map,
 * keyed by a hash of log group and stream IDs, counts reports in flight: it is raised before a
 * report starts and lowered by the report's completion lambda, and needCacheReport compares it
 * with how many thresholds the cached count spans.
 */
package com.cloud.lts.report.task

import android.os.Process
import com.cloud.lts.UserConfig
import com.cloud.lts.bean.DatabaseBean
import com.cloud.lts.dataConst.Const
import com.cloud.lts.database.DatabaseUtil
import com.cloud.lts.logrecord.LogRawRecord
import com.cloud.lts.report.HiAnalyticsInstanceManager
import com.cloud.lts.report.LogReportType
import com.cloud.lts.util.PolicyUtil
import com.cloud.lts.util.encrypt.EncryptUtil
import com.cloud.lts.util.log.CommonLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

internal class LogRecordsTask<T, S>(
    private val records: Array<LogRawRecord<T, S>>,
    private val userConfig: UserConfig,
    private val callback: () -> Unit = {}
) : Runnable {
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        CommonLog.info(TAG, "record task start")
        insertLogs()
        val cachedBeanSize = LogRecordTask.getCachedBeanSize(userConfig)
        if (!LogRecordTask.isNeedReportLogs(userConfig, cachedBeanSize)) {
            CommonLog.info(TAG, "not need report logs")
            endRecord()
            return
        }
        reportLogs(cachedBeanSize)
        endRecord()
    }

    // afterEnd runs after the constructor callback; run always uses the default no-op.
    private fun endRecord(afterEnd: () -> Unit = {}) {
        CommonLog.info(TAG, "record task end")
        callback()
        afterEnd()
    }

    private fun insertLogs() {
        splitBeans(records, userConfig) {
            DatabaseUtil.insertByInfo(*it)
        }
    }

    private fun reportLogs(count: Long) {
        reportCachedLogs(userConfig, count)
    }

    companion object {
        fun <T, S> splitBeans(
            rawRecords: Array<LogRawRecord<T, S>>, userConfig: UserConfig, block: (Array<DatabaseBean>) -> Unit
        ) {
            // Empty input returns at once without calling block.
            if (rawRecords.isEmpty()) return

            try {
                val dataBeanList = mutableListOf<DatabaseBean>()
                val invokeBlock = {
                    block.invoke(dataBeanList.toTypedArray())
                    dataBeanList.clear()
                }
                // The timestamp is taken once per call, so every bean built here carries the same
                // time.
                val time = System.currentTimeMillis()
                for (record in rawRecords) {
                    val labels = record.labels
                    val contents = record.contents

                    // A record without contents is skipped on its own, and the remaining records
                    // are still processed.
                    if (contents.isEmpty()) continue

                    // An illegal label skips only this record, whereas LogRecordTask abandons the
                    // whole call.
                    val label = PolicyUtil.ensureLabelJsonLegal(labels) ?: continue

                    for (content in contents) {
                        val contentJson = PolicyUtil.ensureContentJsonLegal(content as Any)

                        val databaseBean = contentJson?.let {
                            DatabaseUtil.buildDatabaseBean(
                                label, it, userConfig, time
                            )
                        }

                        // Batches span record boundaries, so one batch can mix rows with different
                        // labels.
                        databaseBean?.let {
                            dataBeanList.add(it)
                            if (dataBeanList.size >= userConfig.cacheThreshold) {
                                invokeBlock.invoke()
                            }
                        }
                    }
                }
                // Unlike LogRecordTask, no empty final batch is handed to block.
                if (dataBeanList.isNotEmpty()) {
                    invokeBlock.invoke()
                }
            } catch (e: Exception) {
                CommonLog.debug(TAG, "[splitBeans] fail: $e")
            }
        }

        // Report only when the cached count has grown past the reports already running for this stream
        private fun needCacheReport(userConfig: UserConfig, count: Long): Boolean {
            val hashMapKey = getCacheReportHashMapKey(userConfig)
            val curCacheReportCount = cacheReportHashMap[hashMapKey] ?: 0
            // This is integer division: with cacheThreshold 100 and 1 report running, a count of
            // 250 gives 2 > 1 and starts another, while 180 gives 1 and does not.
            return count / userConfig.cacheThreshold > curCacheReportCount
        }

        private fun reportCachedLogs(userConfig: UserConfig, count: Long) {
            if (needCacheReport(userConfig, count)) {
                // The count is raised before the report starts, so a task checking the same stream
                // meanwhile sees the pending report.
                incrementCacheReportTaskCount(userConfig)
                HiAnalyticsInstanceManager.getAnaInstance(Const.OPENNESS_TAG)
                    .reportCachedLogs(userConfig, LogReportType.RECORD_CACHE) {
                        decrementCacheReportTaskCount(userConfig)
                    }
            }
        }

        private fun incrementCacheReportTaskCount(userConfig: UserConfig) {
            val hashMapKey = getCacheReportHashMapKey(userConfig)
            val curCacheReportCount = cacheReportHashMap[hashMapKey] ?: 0
            cacheReportHashMap.put(hashMapKey, curCacheReportCount.inc())
        }

        internal fun decrementCacheReportTaskCount(userConfig: UserConfig) {
            val hashMapKey = getCacheReportHashMapKey(userConfig)
            // The stored count never drops below zero, so an extra decrement leaves it at 0.
            cacheReportHashMap.put(hashMapKey, max((cacheReportHashMap[hashMapKey] ?: 0).dec(), 0))
        }

        private fun getCacheReportHashMapKey(userConfig: UserConfig): String {
            // The group and stream IDs are concatenated before hashing, so each pair always yields
            // the same key.
            return EncryptUtil.INSTANCE.md5(userConfig.logGroupId + userConfig.logStreamId)
        }

        /**
         * The map lives in the companion object, so its counts are shared by every LogRecordsTask
         * in the process.
         */
        private val cacheReportHashMap = ConcurrentHashMap<String, Int>()
        private const val TAG = "RecordsTask"
    }
}
