package com.cloud.lts.report

import android.content.Context
import com.cloud.lts.datainit.BaseInitTask
import com.cloud.lts.lifecycle.LifeCycleCallback
import com.cloud.lts.logrecord.IBaseInstance
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the SDK's instances by tag. Every SDK object shares the one registered under its tag.
 */
object HiAnalyticsInstanceManager {
    private val instances = ConcurrentHashMap<String, IBaseInstance>()

    fun isAnaInstanceExist(tag: String): Boolean = instances.containsKey(tag)

    fun putInstance(tag: String, instance: IBaseInstance) {
        instances[tag] = instance
    }

    /** Throws IllegalStateException when nothing is registered under the tag. */
    fun getAnaInstance(tag: String): IBaseInstance =
        instances[tag] ?: throw IllegalStateException("no instance for $tag")

    fun initInstance(task: BaseInitTask) {
        task.init()
    }

    /** Registers the app's lifecycle callback once, and lets it report through the instance. */
    fun initLifeCycleCallback(context: Context, instance: IBaseInstance) {
        LifeCycleCallback.getInstance(context.applicationContext).setBaseInstance(instance)
    }
}
