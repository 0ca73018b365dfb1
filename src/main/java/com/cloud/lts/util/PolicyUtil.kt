/*
 * Validates and normalizes log content, labels and user configuration before they are used for
 * reporting, logging each rejection through ErrorLog and signalling failure with null or false.
 * PolicyUtil is a thin front whose public calls forward to two nested objects: ParamsUtil checks
 * content and label payloads, and ConfigUtil checks a UserConfig. Content is accepted as an array
 * of maps, a single map or a string; each form ends up as an array of checked items. Label keys
 * are matched against a lazily compiled shared pattern before the labels are serialized. Config
 * validation also writes the resolved host into the config, so it must run before that host is
 * read.
 */
package com.cloud.lts.util

import com.cloud.lts.UserConfig
import com.cloud.lts.dataConst.Const
import com.cloud.lts.util.log.CommonLog
import com.cloud.lts.util.log.ErrorLog
import java.util.regex.Pattern
import com.cloud.UserConfig as CloudConfig

object PolicyUtil {
    private const val TAG = "PolicyUtil"

    fun ensureContentJsonLegal(content: Any) = ParamsUtil.contentJsonLegal(content)

    @Suppress("UNCHECKED_CAST")
    fun ensureContentsLegal(contents: Any) = when (contents) {
        is Array<*> -> when {
            contents.isNotEmpty() -> ParamsUtil.ensureContentsLegal(contents as Array<HashMap<String, Any>>)
            else -> {
                ErrorLog.invalidError("content $contents", TAG)
                null
            }
        }
        is HashMap<*, *> -> when {
            contents.isNotEmpty() -> {
                val array = arrayOf(contents as HashMap<String, Any>)
                ParamsUtil.ensureContentsLegal(array)
            }
            else -> {
                ErrorLog.invalidError("content $contents", TAG)
                null
            }
        }
        is String -> when {
            contents.isNotEmpty() -> arrayOf(ParamsUtil.ensureContentLengthLegal(contents))
            else -> {
                ErrorLog.invalidError("content $contents", TAG)
                null
            }
        }
        else -> null
    }

    fun <T> ensureLabelLegal(labels: HashMap<String, T>?) = ParamsUtil.ensureLabelLegal(labels)

    fun <T> ensureLabelJsonLegal(targetMap: HashMap<String, T>) =
        ParamsUtil.labelJsonLegal(targetMap)

    fun isUserConfigLegal(userConfig: UserConfig?) = ConfigUtil.isUserConfigLegal(userConfig)

    internal object ParamsUtil {

        // a single content map may hold at most 300 entries
        private fun <T> legalContentLength(map: HashMap<String, T>): Boolean {
            return when {
                !isMapCountLegal(map, Const.MAX_LENGTH_ENTRY_CONTENT) -> {
                    ErrorLog.lengthExceededError("content", Const.MAX_LENGTH_ENTRY_CONTENT, TAG)
                    false
                }
                else -> true
            }
        }

        // A null map counts as illegal, so callers get false rather than an exception.
        private fun <T> isMapCountLegal(map: HashMap<String, T>?, max: Int) =
            map != null && map.size <= max

        // A string is checked as it is, while any other object is first serialized by JsonHelper.
        // An empty result is logged and gives null; otherwise the text goes through the length
        // check and may come back shortened.
        fun contentJsonLegal(content: Any): String? {
            val contentJsonStr = when (content) {
                is String -> content
                else -> JsonHelper.INSTANCE.toJson(content)
            }
            return when {
                contentJsonStr.isNotEmpty() -> ensureContentLengthLegal(contentJsonStr)
                else -> {
                    ErrorLog.invalidError("contents's content $content", TAG)
                    null
                }
            }
        }

        // content longer than 30720 characters is truncated, not rejected
        fun ensureContentLengthLegal(contentJsonStr: String): String {
            // Keeps the first MAX_LENGTH_REPORT_CONTENT characters via substring(0, max); a string
            // of exactly that length is returned unchanged.
            var returnStr = contentJsonStr
            if (returnStr.length > Const.MAX_LENGTH_REPORT_CONTENT) {
                CommonLog.debug(
                    TAG, ErrorLog.ErrorDesc.LTS0003
                        .invoke("content JSON String", Const.MAX_LENGTH_REPORT_CONTENT)
                )
                returnStr = returnStr.substring(0, Const.MAX_LENGTH_REPORT_CONTENT)
                CommonLog.debug(TAG, "after split result : $returnStr")
            }
            return returnStr
        }

        // Empty maps are logged and skipped, but a single oversized map makes the whole batch
        // return null, because the return inside the inline forEach leaves this function. If every
        // map was empty the list stays empty and the result is null; any exception is logged and
        // also yields null.
        fun <T> ensureContentsLegal(contents: Array<HashMap<String, T>>): Array<Any?>? {
            return try {
                val list = mutableListOf<Any?>()
                contents.forEach {
                    when {
                        it.isNotEmpty() -> {
                            if (!legalContentLength(it)) return null
                            list.add(it)
                        }
                        else -> ErrorLog.invalidError("contents's content $it", TAG)
                    }
                }
                when {
                    list.isNotEmpty() -> list.toTypedArray()
                    else -> null
                }
            } catch (e: Exception) {
                CommonLog.debug(TAG, "[ensureContentsLegal] fail: $e")
                null
            }
        }

        // Uses matches(), so the whole key must fit the pattern, not just a part of it.
        private fun isStringLegal(fieldName: String, pattern: Pattern): Boolean {
            return if (pattern.matcher(fieldName).matches()) {
                true
            } else {
                ErrorLog.patternMatchError(fieldName, TAG)
                false
            }
        }

        // Compiled on first use and shared by all key checks; isTagsParamsLegal locks on it while
        // matching.
        private val labelKeyPattern by lazy {
            Pattern.compile(Const.USERPROFILE_PARAMS_MODEL)
        }

        // Checks run in order: empty key, then the length limit, then the pattern, so only the
        // first failure is logged.
        private fun isTagsParamsLegal(key: String) = when {
            key.isEmpty() -> {
                ErrorLog.invalidError("Label's key $key", TAG)
                false
            }
            key.length > Const.LABEL_KEY_LENGTH_64 -> {
                ErrorLog.lengthExceededError(
                    "Label's key $key",
                    Const.LABEL_KEY_LENGTH_64,
                    TAG
                )
                false
            }
            else -> synchronized(labelKeyPattern) {
                isStringLegal(key, labelKeyPattern)
            }
        }

        fun <T> labelJsonLegal(label: HashMap<String, T>): String? {
            // The first illegal key stops the check and gives null before anything is serialized.
            for (mutableEntry in label) {
                if (!isTagsParamsLegal(mutableEntry.key)) return null
            }
            // The limit applies to the serialized JSON length, not to the number of labels.
            val labelJsonString = JsonHelper.INSTANCE.toJson(label)
            return when {
                labelJsonString.length > Const.MAX_LENGTH_REPORT_LABEL -> {
                    ErrorLog.lengthExceededError(
                        "labels JSON String",
                        Const.MAX_LENGTH_REPORT_LABEL,
                        TAG
                    )
                    return null
                }
                else -> labelJsonString
            }
        }

        // Null and empty input give an empty map rather than null, so callers can tell "no labels"
        // (empty map) from "too many labels" (null). A map within the entry limit is returned as
        // the same instance.
        fun <T> ensureLabelLegal(labels: HashMap<String, T>?): HashMap<String, T>? {

            val returnMap = when {
                labels == null || labels.isEmpty() -> null
                !isMapCountLegal(labels, Const.MAX_LENGTH_ENTRY_LABEL) -> {
                    ErrorLog.lengthExceededError(
                        "labels",
                        Const.MAX_LENGTH_ENTRY_LABEL,
                        TAG
                    )
                    return null
                }
                else -> labels
            }

            return when {
                returnMap == null -> hashMapOf()
                else -> returnMap
            }
        }
    }

    internal object ConfigUtil {
        private const val SCHEDULED_TIME_MIN = 1L
        /**
         * 30 * 60 = 1800, so timeInterval must lie in 1..1800 inclusive.
         */
        private const val SCHEDULED_TIME_MAX = 30 * 60L

        private val urlPattern by lazy {
            Pattern.compile(Const.URL_MODEL)
        }

        /**
         * cacheThreshold must lie in 30..1000 inclusive; 29 and 1001 are rejected.
         */
        private const val CACHE_THRESHOLD_MIN = 30L
        private const val CACHE_THRESHOLD_MAX = 1000L

        private fun isHttpUrl(url: String, p: Pattern): Boolean {
            // Locks the shared pattern while matching and requires a full match of the URL.
            val matches = synchronized(p) {
                p.matcher(url).matches()
            }
            return when {
                matches -> true
                else -> {
                    ErrorLog.patternMatchError(
                        "user config's url",
                        TAG
                    )
                    false
                }
            }
        }

        private fun ensureUrlLegal(userConfig: UserConfig): String? {
            val url: String = userConfig.urlHost
            // An empty host is replaced by a default assembled from constants around the region,
            // and that default is not checked against the URL pattern. A non-empty host is kept
            // only when it matches; otherwise the result is null.
            var urlString: String? = when {
                url.isEmpty() -> {
                    CommonLog.debug(
                        TAG,
                        "userConfig's url is empty"
                    )
                    // fall back to the regional default host
                    "${Const.HOST_LTS}${userConfig.region}${Const.MY_HUAWEI_CLOUD}"
                }
                isHttpUrl(url, urlPattern) -> url
                else -> null
            }
            return urlString
        }

        /**
         * The region must be one of the entries in Const.INSTANCE.regions; the comparison is
         * exact.
         */
        private fun isRegionLegal(region: String) = region in Const.INSTANCE.regions

        private fun isScheduledTimeLegal(scheduledTime: Long): Boolean {
            // Both bounds are inclusive: 1 and 1800 pass, while 0 and 1801 fail and log the
            // allowed range.
            val result = when {
                scheduledTime > SCHEDULED_TIME_MAX || scheduledTime < SCHEDULED_TIME_MIN ->
                    false
                else -> true
            }
            if (!result) ErrorLog.valueRangeError(
                "timeInterval",
                SCHEDULED_TIME_MIN,
                SCHEDULED_TIME_MAX
            )
            return result
        }

        private fun isCacheThresholdLegal(cacheThreshold: Long): Boolean {
            return if (cacheThreshold > CACHE_THRESHOLD_MAX || cacheThreshold < CACHE_THRESHOLD_MIN) {
                ErrorLog.valueRangeError(
                    "CacheThreshold",
                    CACHE_THRESHOLD_MIN,
                    CACHE_THRESHOLD_MAX
                )
                false
            } else true
        }

        private fun isConfigPropertyLegal(
            fieldValue: String,
            fieldName: String
        ): Boolean {
            // An empty value is rejected before its length is compared with
            // MAX_CONFIG_PROPERTY_LENGTH.
            return when {
                fieldValue.isEmpty() -> {
                    ErrorLog.invalidError(fieldName)
                    false
                }
                fieldValue.length > Const.MAX_CONFIG_PROPERTY_LENGTH -> {
                    ErrorLog.lengthExceededError(
                        fieldName,
                        Const.MAX_CONFIG_PROPERTY_LENGTH
                    )
                    false
                }
                else -> true
            }
        }

        fun isUserConfigLegal(userConfig: UserConfig?): Boolean {
            if (userConfig == null) {
                ErrorLog.nullError("userConfig", TAG)
                return false
            }

            // Compares the exact runtime class, so a subclass of either config type is rejected.
            if (userConfig.javaClass != UserConfig::class.java &&
                userConfig.javaClass != CloudConfig::class.java
            ) {
                ErrorLog.invalidError("userConfig's type ${userConfig.javaClass}", TAG)
                return false
            }

            // The region is checked against the known list before the host is resolved, because
            // the default host is built from the region.
            if (!isRegionLegal(userConfig.region)) {
                ErrorLog.regionError(TAG)
                return false
            }

            val ensureUrl = ensureUrlLegal(userConfig)
            CommonLog.debug(TAG, "UserConfig's ensureUrl is $ensureUrl")
            // realUrlHost is assigned here, before the field checks below, so it stays set even if
            // a later check returns false. A null or empty host returns from the whole function
            // without assigning.
            userConfig.realUrlHost = (
                when {
                    ensureUrl == null || ensureUrl.isEmpty() -> {
                        ErrorLog.invalidError("url", TAG)
                        return false
                    }
                    else -> ensureUrl
                }
            )
            // The checks short-circuit left to right, so only the first failing field is logged. A
            // config with an empty projectId, for example, never reaches the accessKey or range
            // checks.
            return isConfigPropertyLegal(userConfig.region, "region") &&
                    isConfigPropertyLegal(userConfig.projectId, "projectId") &&
                    isConfigPropertyLegal(userConfig.logGroupId, "logGroupId") &&
                    isConfigPropertyLegal(userConfig.logStreamId, "logStreamId") &&
                    isConfigPropertyLegal(userConfig.accessKey, "accessKey") &&
                    isConfigPropertyLegal(userConfig.accessKeySecret, "accessKeySecret") &&
                    isCacheThresholdLegal(userConfig.cacheThreshold) &&
                    isScheduledTimeLegal(userConfig.timeInterval)
        }
    }
}
