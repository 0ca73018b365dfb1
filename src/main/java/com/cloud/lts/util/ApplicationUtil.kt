/*
 * Returns the application and SDK identification values used in device descriptions. Each getter
 * falls back to a fixed default instead of throwing: "unknown" for the version, "android app" for
 * the package, or null for the Application. The context defaults are read from DataManager's
 * global info on every call. getApplication reaches the framework's
 * ActivityThread.currentApplication through reflection, so it works without any context.
 */
package com.cloud.lts.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.cloud.lts.dataConst.Const
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.util.log.CommonLog
import java.lang.reflect.InvocationTargetException

@Suppress("SameReturnValue")
internal object ApplicationUtil {
    private const val TAG = "ApplicationUtil"

    fun getApplication(): Application? {
        try {
            val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            // If the invoke returns null, this cast throws a NullPointerException, which the final
            // catch logs before null is returned.
            return method.invoke(null) as Application
        } catch (e: IllegalAccessException) {
            CommonLog.debug(TAG, "get Application Exception: IllegalAccessException: $e")
        } catch (e: IllegalArgumentException) {
            CommonLog.debug(TAG, "get Application Exception: IllegalArgumentException: $e")
        } catch (e: InvocationTargetException) {
            CommonLog.debug(TAG, "get Application Exception: InvocationTargetException: $e")
        } catch (e: ClassNotFoundException) {
            CommonLog.debug(TAG, "get Application Exception: ClassNotFoundException: $e")
        } catch (e: NoSuchMethodException) {
            CommonLog.debug(TAG, "get Application Exception: NoSuchMethodException: $e")
        } catch (e: Exception) {
            CommonLog.debug(TAG, "get Application Exception: other Exception: $e")
        }
        return null
    }

    /**
     * The default context is read again on each call, so it reflects whatever global context is
     * set at that moment.
     */
    fun getAppVer(ctx: Context? = DataManager.singleInstance.globalInfo.globalContext): String {
        var versionName = "unknown"
        try {
            // The empty name only arises when ctx is null, and then packageManager is null too, so
            // getPackageInfo is never called with it.
            val packageName = ctx?.packageName ?: ""
            val info = ctx?.packageManager?.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
            if (info?.versionName != null) {
                versionName = "${info.versionName}"
            }
        } catch (e: Exception) {
            CommonLog.warning(TAG, "get app version Exception: $e")
        }

        return versionName
    }

    fun getPackageName(ctx: Context? = DataManager.singleInstance.globalInfo.globalContext): String {
        var name = "android app"
        try {
            val packageName = ctx?.packageName
            if (packageName != null) {
                name = packageName
            }
        } catch (e: Exception) {
            CommonLog.debug(TAG, "get app Package Name fail: $e")
        }
        return name
    }
    @Suppress("SameReturnValue")
    fun getSdkName(): String {
        return Const.MODULE_NAME
    }
    @Suppress("SameReturnValue")
    fun getSdkPackage(): String {
        return "com.cloud.lts"
    }
    @Suppress("SameReturnValue")
    fun getSdkVersion(): String {
        // The version is a fixed literal, and it appears as the SDK segment in
        // DeviceUtil.buildDeviceInfo.
        return "1.0.28"
    }
}
