package com.cloud.lts.report

/**
 * What made a report of the cached logs start.
 */
enum class LogReportType {
    /** The app was launched. */
    APP_ON_LAUNCH,
    /** The app went to the background. */
    LIFE_CYCLE,
    /** The table holds enough logs. */
    RECORD_CACHE,
    /** The report timer fired. */
    SCHEDULED,
    /** The app asked for it. */
    MANUAL
}
