/*
 * Five kinds of policy setting, from network to send interval.
 */
package com.cloud.lts.policy

enum class PolicyType {
    STORAGELENGTH,
    NETWORK,
    LOG_REPORT,
    MAX_STORAGE_SIZE,
    SEND_INTERVAL
}
