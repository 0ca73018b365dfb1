/*
 * Turns activity start and stop callbacks into app-level launch, foreground and background events
 * for listeners. getInstance hands out one lazily built instance and, given a context, registers
 * it with the Application. onActivityStarted and onActivityStopped update a weak set of counted
 * activities and a counter under the instance's lock. checkLifeCycle then maps the new count to a
 * Const key, which postMessage sends to every live listener added through addListener.
 */
package com.cloud.lts.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.cloud.lts.dataConst.Const
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.logrecord.IBaseInstance
import com.cloud.lts.util.log.CommonLog

import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

class LifeCycleCallback : Application.ActivityLifecycleCallbacks {

    companion object {
        private const val TAG = "LifeCycleCallback"
        private val instance: LifeCycleCallback by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LifeCycleCallback()
        }

        /**
         * Each call with a non-null context registers the instance again; without a context it
         * only returns the instance.
         */
        fun getInstance(context: Context? = null): LifeCycleCallback {
            return instance.also {
                if (context != null) {
                    registerCallback(context)
                }
            }
        }

        private fun registerCallback(context: Context?) {
            val app = (context ?: DataManager.singleInstance.globalInfo.globalContext) as Application?
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance)
            }
        }
    }

    interface LifeCycleListener {
        fun onMessage(msg: String)
    }


    private var instanceBase: IBaseInstance? = null
    /**
     * Counts 0-to-1 foreground steps; the setter rejects negatives, and zero tells checkLifeCycle
     * that no launch has been posted yet.
     */
    private var becomeActiveCount = 0
        set(value) {
            if (value < 0) {
                throw IllegalArgumentException("Invalid becomeActiveCount:$value")
            }
            field = value
        }
    private var foregroundActivityCount = 0
    // The started activities that were counted: one started before registration is not.
    private val startedActivities = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Activity, Boolean>())

    /**
     * Cleared weak references are skipped but stay in the queue. A listener that throws ends
     * delivery for the ones after it, and the error is only logged at debug level.
     */
    private fun postMessage(what: String) {
        try {
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                iterator.next().get()?.onMessage(what)
            }
        } catch (throwable: Throwable) {
            CommonLog.debug(TAG, "postMessage fail: ${throwable.localizedMessage}")
        }
    }

    private val queue = LinkedBlockingQueue<WeakReference<LifeCycleListener>>()
    fun setBaseInstance(instanceBase: IBaseInstance) {
        this.instanceBase = instanceBase
    }

    /**
     * Uses the same instance lock as the start and stop handlers, so a listener cannot be added
     * while those handlers are delivering a message.
     */
    @Synchronized
    fun addListener(listener: LifeCycleListener) {
        queue.add(WeakReference(listener))
    }

    init {
        postMessage(Const.EVENT_BUS_TAG)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //ignore
        CommonLog.debug(TAG, "onActivityCreated invoke activity: %s", activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        //ignore
        CommonLog.debug(TAG, "onActivityDestroyed invoke activity:  %s", activity)
    }

    override fun onActivityPaused(activity: Activity) {
        //ignore
        CommonLog.debug(TAG, "onActivityPaused invoke activity:  %s", activity)
    }

    override fun onActivityResumed(activity: Activity) {
        //ignore
        CommonLog.debug(TAG, "onActivityResumed invoke activity:  %s", activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //ignore
        CommonLog.debug(TAG, "onActivitySaveInstanceState invoke activity:  %s", activity)
    }

    override fun onActivityStarted(activity: Activity) {
        CommonLog.debug(TAG, "onActivityStarted invoke  %s", activity)
        synchronized(this) {
            // An activity is counted once: the set's add returns false for one already counted,
            // which leaves the count unchanged.
            if (startedActivities.add(activity)) foregroundActivityCount++
            checkLifeCycle(LifeCycleType.BECOME_ACTIVE)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        CommonLog.debug(TAG, "onActivityStopped invoke activity:  %s", activity)
        synchronized(this) {
            // Only an activity counted by a start lowers the count, which keeps it from going
            // below zero; the background check still runs after every stop.
            if (startedActivities.remove(activity)) foregroundActivityCount--
            checkLifeCycle(LifeCycleType.ENTER_BACKGROUND)
        }
    }


    private fun checkLifeCycle(type: LifeCycleType) {
        when (type) {
            LifeCycleType.BECOME_ACTIVE -> {
                // Only the step from 0 to 1 posts: with A started the count is 1, and B starting
                // on top gives 2 and posts nothing.
                if (foregroundActivityCount == 1) {
                    //first active is launch
                    checkLifeCycle(LifeCycleType.APP_LAUNCH)
                    becomeActiveCount++
                    CommonLog.info(TAG, "app did become active")
                    postMessage(Const.EVENT_MESSAGE_KEY_APP_DID_BECOME_ACTIVE)
                }
            }
            LifeCycleType.ENTER_BACKGROUND -> {
                // In an A to B hand-off, A stops while B is still counted (1), so only the last
                // counted activity stopping posts this.
                if (foregroundActivityCount == 0) {
                    CommonLog.info(TAG, "app did enter background")
                    postMessage(Const.EVENT_MESSAGE_KEY_APP_DID_ENTER_BACKGROUND)
                }
            }
            LifeCycleType.APP_LAUNCH -> {
                if (becomeActiveCount == 0) {
                    CommonLog.info(TAG, "app did launch")
                    postMessage(Const.EVENT_MESSAGE_KEY_APP_DID_LAUNCH)
                }
            }
            else -> {
                //ignore
            }
        }
    }
}
