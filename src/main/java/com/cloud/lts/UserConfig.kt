/*
 * Holds the settings the log SDK is configured with: project, key pair, region, log group and
 * stream ids, cache threshold, report interval, report flags and host. Code in other modules
 * obtains it through the nested Builder, whose setters each store one value and return the builder
 * so calls chain, and build copies the current values into a new instance. Every field but
 * realUrlHost is fixed at construction; realUrlHost starts as urlHost and may change later.
 */
package com.cloud.lts

import androidx.annotation.Keep
import com.cloud.lts.dataConst.Const
import java.util.Objects

@Keep
open class UserConfig
/**
 * Internal, so callers in other modules can only get instances from Builder.build; these defaults
 * match the Builder's field defaults, so Builder().build() equals a UserConfig() made with no
 * arguments.
 */
internal constructor(
        val accessKey: String = "",
        val accessKeySecret: String = "",
        val cacheThreshold: Long = Const.POLICY_CACHE_THRESHOLD,
        val isReportBackground: Boolean = true,
        val isReportLaunch: Boolean = false,
        val logGroupId: String = "",
        val logStreamId: String = "",
        val projectId: String = "",
        val region: String = "",
        val timeInterval: Long = Const.POLICY_SCHEDULED_TIME,
        val urlHost: String = ""
) {

    // 默认取 urlHost，可在运行时修改
    var realUrlHost = urlHost


    // Open, as are its setters, so a subclass can override steps; setters overwrite without
    // validation, and calling build twice yields two distinct but equal instances.
    open class Builder {
        private var accessKey: String = ""
        private var accessKeySecret: String = ""
        private var cacheThreshold: Long = Const.POLICY_CACHE_THRESHOLD
        private var isReportBackground: Boolean = true
        private var isReportLaunch: Boolean = false
        private var logGroupId: String = ""
        private var logStreamId: String = ""
        private var projectId: String = ""
        private var region: String = ""
        private var timeInterval: Long = Const.POLICY_SCHEDULED_TIME
        private var urlHost: String = ""

        /**
         * Passes each builder field by name, so the argument order need not follow the
         * constructor's.
         */
        open fun build(): UserConfig {
            return UserConfig(
                    projectId = projectId,
                    accessKey = accessKey,
                    accessKeySecret = accessKeySecret,
                    region = region,
                    logGroupId = logGroupId,
                    logStreamId = logStreamId,
                    cacheThreshold = cacheThreshold,
                    timeInterval = timeInterval,
                    isReportBackground = isReportBackground,
                    isReportLaunch = isReportLaunch,
                    urlHost = urlHost
            )
        }

        /**
         * 项目id
         * */
        open fun setProjectId(projectId: String): Builder {
            this.projectId = projectId
            return this
        }

        /**
         * appkey
         * */
        open fun setAccessKey(accessKey: String): Builder {
            this.accessKey = accessKey
            return this
        }

        /**
         * appsecret
         * */
        open fun setSecretKey(accessKeySecret: String): Builder {
            this.accessKeySecret = accessKeySecret
            return this
        }

        /**
         * 区域id
         * */
        open fun setRegion(region: String): Builder {
            this.region = region
            return this
        }

        /**
         * 日志组id
         * */
        open fun setGroupId(logGroupId: String): Builder {
            this.logGroupId = logGroupId
            return this
        }

        /**
         * 日志流id
         * */
        open fun setStreamId(logStreamId: String): Builder {
            this.logStreamId = logStreamId
            return this
        }

        /**
         * 设置日志缓存阈值 默认200条
         * */
        open fun setCacheThreshold(cacheThreshold: Long): Builder {
            this.cacheThreshold = cacheThreshold
            return this
        }

        /**
         * 上报间隔 默认3
         * */
        open fun setTimeInterval(timeInterval: Long): Builder {
            this.timeInterval = timeInterval
            return this
        }

        /**
         * 是否启用后台上报 默认启用
         * */
        open fun setIsReportBackground(isReportBackground: Boolean): Builder {
            this.isReportBackground = isReportBackground
            return this
        }

        /**
         * 是否上报页面采集信息
         * */
        open fun setIsReportLaunch(isReportLaunch: Boolean): Builder {
            this.isReportLaunch = isReportLaunch
            return this
        }

        /**
         * Declared to return UserConfig.Builder, the same type as the other setters, so it chains
         * like them.
         */
        open fun setUrlHost(urlHost: String): UserConfig.Builder{
            this.urlHost = urlHost
            return this
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain UserConfig,
        // even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as UserConfig

        if (accessKey != other.accessKey) return false
        if (accessKeySecret != other.accessKeySecret) return false
        if (cacheThreshold != other.cacheThreshold) return false
        if (isReportBackground != other.isReportBackground) return false
        if (isReportLaunch != other.isReportLaunch) return false
        if (logGroupId != other.logGroupId) return false
        if (logStreamId != other.logStreamId) return false
        if (projectId != other.projectId) return false
        if (region != other.region) return false
        if (timeInterval != other.timeInterval) return false
        if (urlHost != other.urlHost) return false
        // realUrlHost is mutable, so two configs that were equal stop being equal once one has its
        // host changed at runtime.
        if (realUrlHost != other.realUrlHost) return false

        return true
    }

    // Hashes the fields compared in equals except urlHost, so equal objects still hash alike.
    // Because realUrlHost is included, changing it while the object sits in a HashMap or HashSet
    // leaves it under its old hash.
    override fun hashCode(): Int {
        return Objects.hash(realUrlHost,region,projectId,logGroupId,logStreamId,accessKey,accessKeySecret,cacheThreshold,
            timeInterval,isReportLaunch,isReportBackground)
    }

    // Prefixes Object.toString, then lists settings but leaves out accessKey, accessKeySecret and
    // urlHost, showing the runtime realUrlHost instead.
    override fun toString(): String {
        return super.toString() + ": url=$realUrlHost, region=$region, projectId=$projectId, groupId=$logGroupId" +
                ", streamId=$logStreamId, threshold=$cacheThreshold, timeInterval=$timeInterval" +
                ", bg_enable=$isReportBackground, launch_enable=$isReportLaunch"
    }


}
