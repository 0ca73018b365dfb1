/*
 * Answers yes/no policy checks for the log pipeline: the String overload tests the database file
 * size, network state and request lock, and the Long overload compares a size or timestamp with
 * fixed thresholds.
 */
package com.cloud.lts.policy

import com.cloud.lts.dataConst.Const
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.util.net.NetWorkUtil
import java.io.File

object LogPolicyCheck {

    /**
     * 是否符合策略
     */
    fun isFitPolicy(type: PolicyType?, value: String = ""): Boolean {
        when (type) {
            PolicyType.STORAGELENGTH -> {
                // With no global context the path falls back to "", and File("").length() is 0, so
                // the check returns false.
                val localFileH = DataManager.singleInstance.globalInfo.globalContext?.getDatabasePath(value)
                val localFileL = File(localFileH?.path ?: "")
                if (localFileL.length() <= Const.LIMIT_DB_FILE_SIZE) {
                    return false
                }
            }
            PolicyType.NETWORK -> return NetWorkUtil.isNetWorkValid()
            PolicyType.LOG_REPORT -> {
                if (!NetWorkUtil.isNetWorkValid()) return false
                if (DataManager.singleInstance.isRequestLocked()) return false
            }
            else -> {}
        }

        // A null or unlisted type also passes.
        return true
    }

    /**
     * 是否符合策略
     */
    fun isFitPolicy(type: PolicyType?, value: Long): Boolean {
        when (type) {
            PolicyType.MAX_STORAGE_SIZE -> if (value >= Const.POLICY_MAX_CACHE_THRESHOLD) return true
            // True while the gap is within the interval; for example, value 5000 and a last send
            // of 2000 compare 3000.
            PolicyType.SEND_INTERVAL -> return if (value - DataManager.singleInstance.globalInfo.lastSendTimestamp <= Const.POLICY_SEND_INTERVAL) true else false
            else -> {}
        }
        return false
    }
}
