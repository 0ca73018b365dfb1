/*
 * Runnable that asks UserLogDao, through DatabaseUtil.deleteByInfo, to run deleteAllData when
 * executed.
 */
package com.cloud.lts.report.task

import com.cloud.lts.database.DatabaseUtil
import com.cloud.lts.database.UserLogDao

internal class LogClearTask : Runnable {
    override fun run() {
        DatabaseUtil.deleteByInfo<UserLogDao>({ deleteAllData() })
    }

    companion object {
        private const val TAG = "ClearTask"
    }
}
