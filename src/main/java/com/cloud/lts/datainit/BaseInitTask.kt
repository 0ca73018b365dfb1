package com.cloud.lts.datainit

/**
 * One-time set-up work that runs when the SDK's shared instance is created.
 */
abstract class BaseInitTask {
    abstract fun init()
}
