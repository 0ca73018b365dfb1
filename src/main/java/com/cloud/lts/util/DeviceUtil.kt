/*
 * Provides device and OS description strings and random identifiers. buildDeviceInfo joins four
 * space-separated pairs with "/", for example "brand model/osVersion osName/appVersion
 * package/sdkVersion sdkName".
 */
package com.cloud.lts.util

import android.os.Build
import java.util.UUID

internal object DeviceUtil {

    private const val TAG = "DeviceUtil"

    private fun generateUUID(): String = UUID.randomUUID().toString().lowercase()

    fun generateUUIDNoDelimeter(): String {
        // A 36-character UUID such as 8-4-4-4-12 hex groups becomes 32 lowercase hex characters.
        return generateUUID().replace("-", "")
    }

    fun getSystemName() = System.getProperty("os.name")

    fun getSystemVersion() = System.getProperty("os.version")

    fun getDeviceBrand(): String {
        return Build.BRAND ?: "AndroidDevice"
    }

    fun getDeviceModel(): String {
        // The fallback embeds the OS version, which becomes the text "null" if that system
        // property is absent.
        return Build.MODEL ?: "AndroidDevice${getSystemVersion()}"
    }

    fun getSystemAPIVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun buildDeviceInfo(): String {
        return arrayOf(
            "${getDeviceBrand()} ${getDeviceModel()}",
            "${getSystemVersion()} ${getSystemName()}",
            "${ApplicationUtil.getAppVer()} ${ApplicationUtil.getPackageName()}",
            "${ApplicationUtil.getSdkVersion()} ${ApplicationUtil.getSdkName()}"
        ).joinToString("/")
    }
}
