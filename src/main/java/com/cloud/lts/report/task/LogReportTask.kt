/*
 * Uploads pending log records and hands back to the database any that cannot be sent. In run, a
 * policy check comes first, then the records are taken from the constructor list or queried from
 * the database, converted into request bodies and uploaded one request at a time. A request that
 * gets a non-success reply, or that throws, is rebuilt into beans by insertData and passed to
 * failReport. Every normal exit of run goes through endReport, which fires the caller's callback.
 */
package com.cloud.lts.report.task

import android.os.Process
import com.cloud.lts.UserConfig
import com.cloud.lts.bean.DatabaseBean
import com.cloud.lts.bean.RequestBodyData
import com.cloud.lts.dataConst.Const
import com.cloud.lts.database.DatabaseUtil
import com.cloud.lts.database.UserLogDao
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.policy.LogPolicyCheck
import com.cloud.lts.policy.PolicyType
import com.cloud.lts.report.LogReporter
import com.cloud.lts.util.ConvertUtil
import com.cloud.lts.util.JsonHelper
import com.cloud.lts.util.StringUtil
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog
import java.net.HttpURLConnection

class LogReportTask(private val userConfig: UserConfig, private val callback: () -> Unit = {}) : Runnable {

    // When this list is non-null it is used instead of the database query, even when it is empty.
    private var logEvents: List<DatabaseBean>? = null

    constructor(userConfig: UserConfig, logEvents: List<DatabaseBean>?, callback: () -> Unit = {}) : this(userConfig, callback) {
        this.logEvents = logEvents
    }

    // The constructor callback always runs before afterEnd.
    private fun endReport(afterEnd: () -> Unit = {}) {
        CommonLog.info(TAG, "report task end")
        callback()
        afterEnd()
    }

    private fun failReport(logEvents: List<DatabaseBean>) {
        // An empty list makes no database call, so this is a no-op when there is nothing to
        // restore.
        if(logEvents.isNotEmpty()) DatabaseUtil.insertByInfo(*logEvents.toTypedArray())
    }

    private fun insertData(requestData: RequestBodyData, userConfig: UserConfig) {
        // Writes are grouped per log item: each item's content maps share the request labels
        // serialized to JSON, and each item gets its own insert call.
        requestData.logItems?.forEach { logItem ->
            val logDatabaseInfos = arrayListOf<DatabaseBean>()
            logItem.contents.forEach {
                logDatabaseInfos += DatabaseUtil.buildDatabaseBean(
                    label = JsonHelper.INSTANCE.toJson(requestData.labels),
                    content = JsonHelper.INSTANCE.toJson(it),
                    userConfig = userConfig
                ).apply {
                    // Each content map must carry a Long under __client_time__, or this cast
                    // throws.
                    time = it["__client_time__"] as Long
                }
            }
            failReport(logDatabaseInfos)
        }
    }

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        CommonLog.info(TAG, "report task start")
        if (!LogPolicyCheck.isFitPolicy(PolicyType.LOG_REPORT)) {
            if (!LogPolicyCheck.isFitPolicy(PolicyType.NETWORK)) {
                CommonLog.debug(TAG, "network is Not available")
            } else {
                CommonLog.debug(TAG, "request fail counts out range")
            }
            // Only constructor-supplied events are restored here; when the task was built without
            // a list, the fallback empty list makes this a no-op.
            failReport(logEvents ?: listOf())
            endReport()
            return
        }
        // With a supplied empty list, readyLogs is empty and the task ends without querying the
        // database.
        val readyLogs = this.logEvents ?: DatabaseUtil.queryByInfo<UserLogDao, List<DatabaseBean>?>({ getReportingData(userConfig) })
        CommonLog.debug(TAG, "will report ${readyLogs?.size} records")
        if (readyLogs.isNullOrEmpty()) {
            endReport()
            return
        }
        val requestDataList = try {
            // Returns one request body per upload; the loop below sends each of them separately.
            ConvertUtil.INSTANCE.convertDataToRequestList(readyLogs)
        } catch (e: Exception) {
            CommonLog.warning(TAG, "convert to request data fail: ${e.message}")
            failReport(readyLogs)
            // the callback is invoked on this path too
            endReport()
            return
        }
        requestDataList.forEach {
            // The timestamp is recorded before each upload attempt, whether or not that attempt
            // succeeds.
            DataManager.singleInstance.recordRequestTimestamp()
            try {
                LogReporter.uploadRequestData(it,userConfig) { responseCode, result ->
                    val data = StringUtil.getJsonValueByKey(result, Const.ERROR_MESSAGE_KEY)
                    val reason = StringUtil.getJsonValueByKey(result, Const.ERROR_CODE_KEY)
                    // Both conditions must hold, so an HTTP 200 whose message lacks the success
                    // value is still treated as a failure, and its records are restored.
                    if (responseCode == HttpURLConnection.HTTP_OK && data.contains(Const.REPORT_SUCCESS_VALUE)) {
                        CommonLog.info(TAG, "Request succeeded, response code: $responseCode, msg: $data")
                    } else {
                        ErrorLog.networkErrorWithCode(data,reason)
                        CommonLog.info(TAG, "Request fail, Restore records to the database.")
                        insertData(it, userConfig)
                    }
                }
            } catch (e: Exception) {
                CommonLog.info(TAG, "Request exception and Restore records to the database.")
                insertData(it, userConfig)
            }
        }
        endReport()
    }

    companion object {
        private const val TAG = "ReportTask"

    }
}
