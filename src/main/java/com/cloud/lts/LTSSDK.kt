/*
 * Entry point of the logging SDK: the constructor checks the Android version and the UserConfig,
 * registers for app lifecycle events and starts a periodic report timer. Each report call copies
 * its input and hands it to a pool thread, where labels and contents are checked and stored as a
 * record in one of two in-memory lists. Batched records are written in chunks of cacheThreshold on
 * the cache thread, and immediate records are sent on the report thread. Two atomic counters track
 * queued drain passes so that new passes are only scheduled when the queued ones cannot cover the
 * list. Lifecycle events stop or restart the timer and can trigger reports of cached logs.
 */
package com.cloud.lts

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.annotation.Keep
import com.cloud.lts.dataConst.Const
import com.cloud.lts.database.DatabaseUtil
import com.cloud.lts.datainit.BaseInitTask
import com.cloud.lts.datainit.DataManager
import com.cloud.lts.datainit.LtsInitTask
import com.cloud.lts.lifecycle.LifeCycleCallback
import com.cloud.lts.logrecord.HwAnalyticsInstanceImpl
import com.cloud.lts.logrecord.IBaseInstance
import com.cloud.lts.logrecord.LogRawRecord
import com.cloud.lts.report.HiAnalyticsInstanceManager
import com.cloud.lts.report.LogReportType
import com.cloud.lts.report.task.LogReportTimerTask
import com.cloud.lts.util.DeviceUtil
import com.cloud.lts.util.PolicyUtil
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog
import com.cloud.lts.util.thread.LTSThreadPool
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import kotlin.math.min

/**
 * LTS Openness SDK module.
 */
open class LTSSDK(
    private val context: Application,
    private var userConfig: UserConfig? = null
) : LifeCycleCallback.LifeCycleListener {
    /**
     * Set to true only at the end of a successful setPrivateConfig and never set back to false, so
     * a later failed setConfig leaves it true while userConfig becomes null.
     */
    var isInitialized = false
        private set
    /**
     * Null before the first valid config and while the app is in the background; it is replaced
     * when the report interval changes.
     */
    private var reportTimer: LogReportTimerTask? = null
    /**
     * Records from reportImmediately; every add and drain locks on the list itself.
     */
    private val mImmediatelyCaches = mutableListOf<LogRawRecord<*, *>>()
    private val mCaches = mutableListOf<LogRawRecord<*, *>>()
    /**
     * Count of queued record passes: incremented before a pass is scheduled and decremented on
     * each of its exits (no config, empty list, or the write callback).
     */
    private val inRecordQueueTaskCount = AtomicInteger(0)
    private val inReportQueueTaskCount = AtomicInteger(0)

    /**
     * Values follow android.util.Log priorities, and OFF (1000) sits above all of them.
     */
    object LogLevel {
        const val OFF = 1000
        const val ERROR = Log.ERROR
        const val VERBOSE = Log.VERBOSE
        const val DEBUG = Log.DEBUG
        const val INFO = Log.INFO
        const val WARNING = Log.WARN

        private const val OFF_STR = "off"
        private const val ERROR_STR = "error"
        private const val VERBOSE_STR = "verbose"
        private const val DEBUG_STR = "debug"
        private const val INFO_STR = "info"
        private const val WARNING_STR = "warn"

        fun defaultLogLevelString(): String = OFF_STR
        // Only exact lowercase strings match: "warn" gives Log.WARN, while "Warn" or any unknown
        // string gives OFF.
        fun mappingInt(levelStr: String): Int = when (levelStr) {
            ERROR_STR -> {
                ERROR
            }
            VERBOSE_STR -> {
                VERBOSE
            }
            DEBUG_STR -> {
                DEBUG
            }
            INFO_STR -> {
                INFO
            }
            WARNING_STR -> {
                WARNING
            }
            else -> {
                OFF
            }
        }
    }

    /**
     * The listener is registered first, which creates the shared instance; with a null or rejected
     * config, isInitialized stays false and every later call returns early.
     */
    init {
        initEventBug()

        setPrivateConfig(userConfig)
    }

    /**
     * Calling getInstanceImpl here also creates and registers the shared instance if it does not
     * exist yet.
     */
    private fun initEventBug() {
        // listen for the app's life cycle events
        getInstanceImpl().addListener(this)
    }

    /**
     * Events come from the lifecycle callback set up in getInstanceImpl; unknown events are only
     * logged.
     */
    override fun onMessage(event: String) {
        when (event) {
            Const.EVENT_MESSAGE_KEY_APP_DID_LAUNCH -> {
                applicationDidLaunch()
            }
            Const.EVENT_MESSAGE_KEY_APP_DID_ENTER_BACKGROUND -> {
                applicationDidEnterBackground()
            }
            Const.EVENT_MESSAGE_KEY_APP_DID_BECOME_ACTIVE -> {
                applicationDidBecomeActive()
            }
            else -> {
                CommonLog.debug(TAG, "receive message $event not handle")
            }
        }
    }

    private fun applicationDidLaunch() {
        if (!legalSDKInit()) {
            return
        }

        // A null config counts as false, so nothing is reported.
        if (userConfig?.isReportLaunch == true) {
            CommonLog.info(TAG, "APP did Launch report is triggering.")
            getInstanceImpl().reportCachedLogs(userConfig, LogReportType.APP_ON_LAUNCH)
        }
    }

    private fun applicationDidEnterBackground() {
        if (!legalSDKInit()) {
            return
        }

        // The timer stops before the optional report, so no periodic reports run while the app is
        // in the background.
        stopScheduledTimer()

        if (userConfig?.isReportBackground == true) {
            CommonLog.info(TAG, "APP enter background report is triggering.")
            getInstanceImpl().reportCachedLogs(userConfig, LogReportType.LIFE_CYCLE)
        }
    }

    private fun applicationDidBecomeActive() {
        if (!legalSDKInit()) {
            return
        }

        // Creates a new timer, because entering the background set reportTimer to null.
        startScheduledTimer()
    }

    /**
     * Set the report policies
     *
     * @param config the report configurations for sdk
     *                  [cacheThreshold] the cached threshold for cached logs count.
     *                  [timeInterval] the report interval for timers.
     *                  [isReportLaunch] the ability switch to transmit messages automatically when the app is launch.
     *                  [isReportBackground]  the ability switch to transmit messages automatically when the app enters the background
     */
    @Deprecated("Please use LTSSDK(<context>, <userConfig>) instead.",
        replaceWith = ReplaceWith("LTSSDK(<context>, <userConfig>)"))
    /**
     * Goes through the same checks as the constructor and returns false if the API level is below
     * N or the config is rejected.
     */
    @Keep
    fun setConfig(config: UserConfig?): Boolean {
        return setPrivateConfig(config)
    }

    private fun <T, S : Any> reportMessages(labels: HashMap<String, T>, contents: S, isImmediately: Boolean) {
        // The label map is shallow-cloned at call time, so the caller can change it after the call
        // without touching the queued task.
        val task = SendMsgTask(labels.clone() as HashMap<String, T>, contents, isImmediately)

        LTSThreadPool.handleDefault(task)
    }

    inner class SendMsgTask<T, S : Any>(
        private val labels: HashMap<String, T>,
        private val contents: S,
        private val isImmediately: Boolean) : Runnable {

        override fun run() {
            // Lowers the pool thread's priority so log handling yields to app work.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            if (!legalSDKInit()) {
                return
            }

            // Checked apart from isInitialized because a failed reconfiguration sets userConfig to
            // null while isInitialized stays true.
            if (userConfig == null) {
                ErrorLog.configError(TAG)
                return
            }

            try {
                // A null result from either check drops the message with no error.
                val checkLabels = PolicyUtil.ensureLabelLegal(labels) ?: return
                val checkContents = PolicyUtil.ensureContentsLegal(contents) ?: return

                if (isImmediately) {
                    saveCacheImmediatelyLogs(checkLabels, checkContents as Array<Any>)
                    // The record is already cached, so skipping the drain only means an already
                    // queued pass is expected to pick it up.
                    if (!isNeedReportLogs()) {
                        CommonLog.debug(TAG, "cache immediately logs didn't need report message")
                        return
                    }
                    reportImmediatelyLogs()
                } else {
                    saveCacheLogs(checkLabels, checkContents as Array<Any>)
                    if (!isNeedRecordLogs()) {
                        CommonLog.debug(TAG, "cache logs didn't needs record message")
                        return
                    }
                    recordLogs()
                }
            } catch (e: Exception) {
                CommonLog.warning(TAG, "send message error: $e")
            }
        }
    }

    /**
     * Send Log Message with labels
     *
     * @param contentMap the specify content as map type for one log
     * @param labels the labels attached to the log
     */
    @Keep
    @JvmOverloads
    @Synchronized fun <T, S> report(contentMap: HashMap<String, S>, labels: HashMap<String, T> = hashMapOf()) {
        // The content map is shallow-cloned here, and the pool thread does the rest, so the lock
        // is held only for copying and queuing.
        try {
            reportMessages(labels, contentMap.clone(), false)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Send Log Message immediately with labels
     *
     * @param contentMap the specify content as map type for one log
     * @param labels the labels attached to the log
     */
    @Keep
    @JvmOverloads
    @Synchronized fun <T, S> reportImmediately(contentMap: HashMap<String, S>, labels: HashMap<String, T> = hashMapOf()) {
        try {
            reportMessages(labels, contentMap.clone(), true)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Send Log Messages with labels
     *
     * @param contentArray the specify contents as map array types for a batch of logs
     * @param labels the labels attached to the logs
     */
    @Keep
    @JvmOverloads @Synchronized fun <T, S> report(
        contentArray: Array<HashMap<String, S>>,
        labels: HashMap<String, T> = hashMapOf()) {
        try {
            // Unlike the single-map overloads, the array is passed on without cloning.
            reportMessages(labels, contentArray, false)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Send Log Messages immediately with labels
     *
     * @param contentArray the specify contents as map array types for a batch of logs
     * @param labels the labels attached to the logs
     */
    @Keep
    @JvmOverloads @Synchronized fun <T, S> reportImmediately(
        contentArray: Array<HashMap<String, S>>,
        labels: HashMap<String, T> = hashMapOf()) {
        try {
            reportMessages(labels, contentArray, true)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Send Log Message with labels
     *
     * @param content the specify content for one log
     * @param labels the labels attached to the log
     */
    @Keep
    @JvmOverloads @Synchronized fun <T> report(content: String, labels: HashMap<String, T> = hashMapOf()) {
        try {
            reportMessages(labels, content, false)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Send Log Message immediately with labels
     *
     * @param content the specify content for one log
     * @param labels the labels attached to the log
     */
    @Keep
    @JvmOverloads @Synchronized fun <T> reportImmediately(content: String, labels: HashMap<String, T> = hashMapOf()) {
        try {
            reportMessages(labels, content, true)
        } catch (e: Throwable) {
            CommonLog.warning(TAG, "send message error: $e")
        }
    }

    /**
     * Synchronized because the constructor and setConfig can both change userConfig, the timer and
     * isInitialized.
     */
    @Synchronized
    private fun setPrivateConfig(config: UserConfig?): Boolean {
        // check system version
        if (DeviceUtil.getSystemAPIVersion() < Build.VERSION_CODES.N) {
            // Returns before userConfig is touched, so the previous config stays in place.
            ErrorLog.systemVersionError(TAG)
            return false
        }

        // check user config.
        if (!PolicyUtil.isUserConfigLegal(config)) {
            ErrorLog.configError(TAG)
            // A rejected config clears the stored one, so later SendMsgTask runs stop at the null
            // check.
            userConfig = null
            return false
        }

        // initialize data manager
        if (DataManager.singleInstance.globalInfo.globalContext != context) {
            DataManager.singleInstance.globalInfo.globalContext = context
        }

        // initialize database.
        if (!DatabaseUtil.isInitDatabaseComplete) {
            DatabaseUtil.initDatabase(context)
        }

        // Relies on isUserConfigLegal having rejected a null config; a null that passed the check
        // would throw here.
        setReportPolicies(config!!)

        isInitialized = true
        CommonLog.info(TAG, "Set configuration succeeded")
        CommonLog.debug(TAG, "$userConfig.")
        return true
    }

    /**
     * Logs an error on every call made before initialization, not only the first.
     */
    private fun legalSDKInit(): Boolean {
        if (!isInitialized) {
            ErrorLog.sdkUninitError(TAG)
        }

        return isInitialized
    }

    private fun setReportPolicies(userConfig: UserConfig) {
        // A config equal to the stored one (by ==) with a live timer keeps everything as it is;
        // after entering the background the timer is null, so even an equal config restarts it.
        if (this.userConfig == userConfig && reportTimer != null) {
            CommonLog.info(TAG, "Reuse config params.")
            return
        }
        this.userConfig = userConfig

        updateScheduledTime(userConfig)
    }

    private fun startScheduledTimer() {
        updateScheduledTime(userConfig ?: return)
    }

    private fun stopScheduledTimer() {
        reportTimer?.stop()
        reportTimer = null
    }

    /**
     * Three cases: with no timer a new one is started; if isNeedRefresh reports the interval
     * changed, the old timer is stopped and replaced; otherwise the running timer only takes the
     * new config.
     */
    private fun updateScheduledTime(config: UserConfig) {
        val reSetTimerBlock: () -> Unit? = {
            reportTimer = LogReportTimerTask(getInstanceImpl(), config)
            reportTimer?.start()
        }

        if (reportTimer == null) {
            reSetTimerBlock.invoke()
        }
        else if (reportTimer?.isNeedRefresh(config.timeInterval) == true) {
            stopScheduledTimer()
            reSetTimerBlock.invoke()
        }
        else {
            reportTimer?.updateConfig(config)
        }
    }

    private fun <T> saveCacheLogs(labels: HashMap<String, T>,
                                  contents: Array<Any>,
                                  caches: MutableList<LogRawRecord<*, *>> = mCaches) {
        // The record is built outside the lock, and only the add to the list is synchronized.
        LogRawRecord(labels as HashMap<String, T?>, contents).apply {
            synchronized(caches) {
                caches.add(this)
            }
        }
    }

    private fun <T> saveCacheImmediatelyLogs(labels: HashMap<String, T>, contents: Array<Any>) {
        saveCacheLogs(labels, contents, mImmediatelyCaches)
    }

    internal fun isNeedReportLogs(): Boolean {
        // Example: 2500 immediate records with cacheThreshold 1000 give ceil(2.5) = 3 passes
        // needed, so a new pass is scheduled while at most 4 are queued.
        val reportCount = ceil((mImmediatelyCaches.size * 1.0)
            / (userConfig?.cacheThreshold ?: 1000L))

        // Takes the smaller of the own counter and the executor's task count, so either one alone
        // can allow a new pass.
        val queueTaskCount = min(inReportQueueTaskCount.get(), LTSThreadPool.reportThread.taskCount.toInt())
        return queueTaskCount <= reportCount + 1
    }

    internal fun isNeedRecordLogs(): Boolean {
        // Example: 1 cached record with threshold 1000 gives 1, so recording proceeds while the
        // counter is at most 2.
        val reportCount = ceil((mCaches.size * 1.0)
            / (userConfig?.cacheThreshold ?: 1000L))
        return inRecordQueueTaskCount.get() - 1 <= reportCount
    }

    internal fun recordLogs() {
        // Incremented before scheduling so that concurrent isNeedRecordLogs checks already see
        // this pass.
        inRecordQueueTaskCount.getAndIncrement()
        LTSThreadPool.handleCacheDelay {
            LTSThreadPool.cacheThread.prepareExecute {
                // Each record pass writes at most cacheThreshold logs; with no config it writes none.
                val reportThreshold = (userConfig?.cacheThreshold ?: 1000L)
                // Read once so the whole pass uses a single config even if setConfig runs
                // meanwhile.
                val config = userConfig
                if (config == null) {
                    inRecordQueueTaskCount.getAndDecrement()
                    return@prepareExecute
                }
                val cachedLogs = getCachedLogs(limit = reportThreshold.toInt())
                if (cachedLogs.isEmpty()) {
                    CommonLog.debug(TAG, "got cached logs is empty")
                    inRecordQueueTaskCount.getAndDecrement()
                    return@prepareExecute
                }
                // The callback frees this pass's slot and then chains another pass while records
                // remain and the counter check allows it.
                getInstanceImpl().writeLogs(cachedLogs as Array<LogRawRecord<Any?, Any?>>, config) {
                    inRecordQueueTaskCount.getAndDecrement()

                    if (mCaches.isNotEmpty() && isNeedRecordLogs()) {
                        recordLogs()
                    }
                }
            }
        }
    }

    internal fun reportImmediatelyLogs() {
        // Incremented before scheduling, as in recordLogs.
        inReportQueueTaskCount.getAndIncrement()
        LTSThreadPool.reportThread.prepareExecute {
            val config = userConfig
            if (config == null) {
                inReportQueueTaskCount.getAndDecrement()
                return@prepareExecute
            }
            // Uses the default limit of 1000 records per pass whatever cacheThreshold is set to.
            val immediatelyCachedLogs = getCachedLogs(mImmediatelyCaches)
            if (immediatelyCachedLogs.isEmpty()) {
                CommonLog.debug(TAG, "got cached Immediately logs is empty")
                inReportQueueTaskCount.getAndDecrement()
                return@prepareExecute
            }

            getInstanceImpl().reportSpecifyLogs(immediatelyCachedLogs as Array<LogRawRecord<Any?, Any?>>, config) {
                inReportQueueTaskCount.getAndDecrement()

                if (mImmediatelyCaches.isNotEmpty() && isNeedReportLogs()) {
                    CommonLog.info(TAG, "call record logs callback")
                    reportImmediatelyLogs()
                }
            }
        }
    }

    /**
     * Sends the cached logs now: the batched logs still in memory go to the table first, then the
     * table is reported. Does nothing before a successful init.
     */
    @Keep
    fun flush() {
        if (!legalSDKInit()) return
        val config = userConfig ?: return
        // Runs on the cache thread, so it is queued after record passes that are already waiting
        // there.
        LTSThreadPool.cacheThread.prepareExecute {
            // Takes every batched record at once; the immediate list is left to its own passes.
            val cachedLogs = getCachedLogs(limit = Int.MAX_VALUE)
            if (cachedLogs.isNotEmpty()) {
                // Written without a callback, so the record counter is not changed and no further
                // pass is chained.
                getInstanceImpl().writeLogs(cachedLogs as Array<LogRawRecord<Any?, Any?>>, config)
            }
            getInstanceImpl().reportCachedLogs(config, LogReportType.MANUAL)
        }
    }

    /**
     * Drops the cached logs, in memory and in the table, without sending them.
     */
    @Keep
    fun clearCache() {
        // Each list is locked on its own; records already taken by a running pass are still
        // written or sent.
        synchronized(mCaches) { mCaches.clear() }
        synchronized(mImmediatelyCaches) { mImmediatelyCaches.clear() }
        getInstanceImpl().clearCachedData()
    }

    /**
     * Creates the init task for the given context
     */
    private fun getInitTask(context: Context): BaseInitTask {
        return LtsInitTask(context)
    }

    private fun getInstanceImpl(): IBaseInstance {
        // Creates the instance under OPENNESS_TAG on the first call, then registers its init task
        // and lifecycle callback; later calls only look it up.
        if (!HiAnalyticsInstanceManager.isAnaInstanceExist(Const.OPENNESS_TAG)) {
            synchronized(this) {
                val ltsInstance = HwAnalyticsInstanceImpl()
                val task = getInitTask(context)
                HiAnalyticsInstanceManager.putInstance(Const.OPENNESS_TAG, ltsInstance)
                HiAnalyticsInstanceManager.initInstance(task)
                HiAnalyticsInstanceManager.initLifeCycleCallback(context, ltsInstance)
            }
        }

        return HiAnalyticsInstanceManager.getAnaInstance(Const.OPENNESS_TAG)
    }

    /**
     * Removes records from the front of the list in arrival order. Example: 2500 records with
     * limit 1000 return the first 1000 and leave 1500 in their original order.
     */
    private fun getCachedLogs(caches: MutableList<LogRawRecord<*, *>> = mCaches, limit: Int = 1000): Array<LogRawRecord<*, *>> {
        var cachedArray: Array<LogRawRecord<*, *>>? = null
        synchronized(caches) {
            try {
                // get logs
                val queue = caches.take(min(caches.size, limit))
                val remainQueue = caches.drop(min(caches.size, limit))
                if (queue.isNotEmpty()) {
                    // clear logs
                    val taken = queue.toTypedArray()
                    cachedArray = taken
                    caches.clear()
                    caches.addAll(remainQueue)

                    CommonLog.debug(TAG, "got cache logs: ${taken.size} counts, remain: ${caches.size}")
                }
            }
            catch (t: Throwable) {
                // A failure is logged and yields an empty array, and the list stays as it was
                // unless the failure came while it was being refilled.
                CommonLog.debug(TAG, "get cache logs fail: ${t.message}")
            }
        }

        // Callers test isEmpty on the result to tell that there was nothing to drain.
        return cachedArray ?: emptyList<LogRawRecord<Any, Any>>().toTypedArray()
    }

    companion object {
        private const val TAG = "LTSSDK"

        /**
         * Set LTS SDK log level, the log-level including five categories:
         * [LogLevel.ERROR]、[LogLevel.WARNING]、[LogLevel.INFO]、[LogLevel.DEBUG]、[LogLevel.VERBOSE]
         * and the sixth log-level [LogLevel.OFF], when the level [LogLevel.OFF] is set, all the logs will be disable.
         *
         * @param level log level based on Android Log Level
         */
        @JvmStatic
        @JvmOverloads
        @Keep
        fun setLogLevel(level: Int = LogLevel.OFF, moduleName: String = TAG) {
            // With no arguments it sets the level to OFF for this module's tag, which turns off
            // the SDK's own logs.
            CommonLog.config(level, moduleName)
        }
    }
}
