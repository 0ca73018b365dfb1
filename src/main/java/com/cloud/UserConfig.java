/*
 * Deprecated alias of com.cloud.lts.UserConfig that adds no fields and hands every value to the
 * superclass constructor. Its Builder overrides each setter only to return the subclass builder
 * type, so a call chain keeps that type. build() runs the superclass build and copies all eleven
 * values into a new instance of this class. The masked constructor follows the Kotlin
 * default-argument convention, and the no-argument constructor depends on it.
 */
package com.cloud;

import androidx.annotation.Keep;

import com.cloud.lts.dataConst.Const;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

@Deprecated(level = DeprecationLevel.WARNING, message = "Please use com.cloud.lts.UserConfig instead.", replaceWith = @ReplaceWith(expression = "com.cloud.lts.UserConfig", imports = {}))
@Keep
public final class UserConfig extends com.cloud.lts.UserConfig {

    public static final class Builder extends com.cloud.lts.UserConfig.Builder {
        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig build() {
            // The superclass build gives a base instance; its getters are read back one by one so
            // the result has this subclass type with the same values.
            com.cloud.lts.UserConfig built = super.build();
            return new UserConfig(built.getAccessKey(), built.getAccessKeySecret(), built.getCacheThreshold(), built.isReportBackground(), built.isReportLaunch(), built.getLogGroupId(), built.getLogStreamId(), built.getProjectId(), built.getRegion(), built.getTimeInterval(), built.getUrlHost());
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setAccessKey(@NotNull String accessKey) {
            // Each String setter rejects null before delegating; the long and boolean setters have
            // no such check.
            Intrinsics.checkNotNullParameter(accessKey, "accessKey");
            super.setAccessKey(accessKey);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setCacheThreshold(long cacheThreshold) {
            super.setCacheThreshold(cacheThreshold);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setGroupId(@NotNull String logGroupId) {
            Intrinsics.checkNotNullParameter(logGroupId, "logGroupId");
            super.setGroupId(logGroupId);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setIsReportBackground(boolean isReportBackground) {
            super.setIsReportBackground(isReportBackground);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setIsReportLaunch(boolean isReportLaunch) {
            super.setIsReportLaunch(isReportLaunch);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setProjectId(@NotNull String projectId) {
            Intrinsics.checkNotNullParameter(projectId, "projectId");
            super.setProjectId(projectId);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setRegion(@NotNull String region) {
            Intrinsics.checkNotNullParameter(region, "region");
            super.setRegion(region);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setSecretKey(@NotNull String accessKeySecret) {
            Intrinsics.checkNotNullParameter(accessKeySecret, "accessKeySecret");
            super.setSecretKey(accessKeySecret);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setStreamId(@NotNull String logStreamId) {
            Intrinsics.checkNotNullParameter(logStreamId, "logStreamId");
            super.setStreamId(logStreamId);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setTimeInterval(long timeInterval) {
            super.setTimeInterval(timeInterval);
            return this;
        }

        @Override // com.cloud.lts.UserConfig.Builder
        @NotNull
        public UserConfig.Builder setUrlHost(@NotNull String urlHost) {
            Intrinsics.checkNotNullParameter(urlHost, "urlHost");
            super.setUrlHost(urlHost);
            return this;
        }
    }

    public UserConfig() {
        // Mask 2047 sets all eleven low bits (1 + 2 + … + 1024), so every argument is replaced.
        // The result has empty strings, Const.POLICY_CACHE_THRESHOLD, reportBackground true,
        // reportLaunch false and Const.POLICY_SCHEDULED_TIME, and the null arguments are never
        // read.
        this(null, null, 0L, false, false, null, null, null, null, 0L, null, 2047, null);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public UserConfig(String accessKey, String accessKeySecret, long cacheThreshold, boolean isReportBackground, boolean isReportLaunch, String logGroupId, String logStreamId, String projectId, String region, long timeInterval, String urlHost, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 is 1 | 4, so accessKey becomes an empty string and cacheThreshold
        // becomes Const.POLICY_CACHE_THRESHOLD, while the other nine arguments pass through. The
        // region and urlHost tests are written with == 0 and swapped branches but pick the same
        // way as the rest.
        this((mask & 1) != 0 ? "" : accessKey, (mask & 2) != 0 ? "" : accessKeySecret, (mask & 4) != 0 ? Const.POLICY_CACHE_THRESHOLD : cacheThreshold, (mask & 8) != 0 ? true : isReportBackground, (mask & 16) != 0 ? false : isReportLaunch, (mask & 32) != 0 ? "" : logGroupId, (mask & 64) != 0 ? "" : logStreamId, (mask & 128) != 0 ? "" : projectId, (mask & 256) == 0 ? region : "", (mask & 512) != 0 ? Const.POLICY_SCHEDULED_TIME : timeInterval, (mask & 1024) == 0 ? urlHost : "");
    }

    public UserConfig(@NotNull String accessKey, @NotNull String accessKeySecret, long cacheThreshold, boolean isReportBackground, boolean isReportLaunch, @NotNull String logGroupId, @NotNull String logStreamId, @NotNull String projectId, @NotNull String region, long timeInterval, @NotNull String urlHost) {
        super(accessKey, accessKeySecret, cacheThreshold, isReportBackground, isReportLaunch, logGroupId, logStreamId, projectId, region, timeInterval, urlHost);
        // These null checks run only after the superclass constructor has already received the
        // values.
        Intrinsics.checkNotNullParameter(accessKey, "accessKey");
        Intrinsics.checkNotNullParameter(accessKeySecret, "accessKeySecret");
        Intrinsics.checkNotNullParameter(logGroupId, "logGroupId");
        Intrinsics.checkNotNullParameter(logStreamId, "logStreamId");
        Intrinsics.checkNotNullParameter(projectId, "projectId");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(urlHost, "urlHost");
    }
}
