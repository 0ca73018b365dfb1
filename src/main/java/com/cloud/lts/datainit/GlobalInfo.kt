/*
 * Shared mutable state read by DataManager: failure and backoff counters, last send time, context
 * and app version.
 */
package com.cloud.lts.datainit

import android.content.Context

data class GlobalInfo(
    var requestFailCount: Int = 0,
    var lastSendTimestamp: Long = 0L,
    var failedLockedCount: Int = 0,
    var globalContext: Context? = null,
    val isAnalyticsEnabled: Boolean = true,
    var appVer: String = "",
)
