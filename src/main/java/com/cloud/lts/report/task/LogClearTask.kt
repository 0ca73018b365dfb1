package com.cloud.lts.report.task

import com.cloud.lts.database.DatabaseUtil

internal class LogClearTask : Runnable {
    override fun run() {
        // Removes cached rows through deleteAllData; no group or stream filter is applied.
        DatabaseUtil.deleteByInfo { dao -> dao.deleteAllData() }
    }

    companion object {
        private const val TAG = "ClearTask"
    }
}
