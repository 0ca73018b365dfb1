package com.cloud.lts.util.net

import android.content.Context
import android.net.ConnectivityManager
import com.cloud.lts.datainit.DataManager

object NetWorkUtil {
    /** True when the device has a connected network; false without the SDK's context. */
    @Suppress("DEPRECATION")
    fun isNetWorkValid(): Boolean {
        val context = DataManager.singleInstance.globalInfo.globalContext ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
