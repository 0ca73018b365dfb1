/*
 * Keeps the older com.cloud package name working by subclassing com.cloud.lts.LTSSDK unchanged and
 * forwarding the static setLogLevel to the same call there, with default level OFF and the shared
 * module name.
 */
package com.cloud

import android.app.Application
import androidx.annotation.Keep
import com.cloud.lts.UserConfig
import com.cloud.lts.dataConst.Const
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
@Deprecated(replaceWith = ReplaceWith("com.cloud.lts.LTSSDK"), message = "Please use com.cloud.lts.LTSSDK instead.", level = DeprecationLevel.WARNING)
class LTSSDK(context: Application, config: UserConfig? = null) :
        com.cloud.lts.LTSSDK(context, config) {

    companion object{
        @JvmStatic
        @Keep
        @JvmOverloads
        fun setLogLevel(level: Int = com.cloud.lts.LTSSDK.LogLevel.OFF, moduleName: String = Const.MODULE_NAME) {
            com.cloud.lts.LTSSDK.setLogLevel(level, moduleName)
        }
    }

}
