/*
 * The app lifecycle moments: becoming active, entering the background and launch.
 */
package com.cloud.lts.lifecycle

enum class LifeCycleType {
    BECOME_ACTIVE,
    ENTER_BACKGROUND,
    APP_LAUNCH
}
