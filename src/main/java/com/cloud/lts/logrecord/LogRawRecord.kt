/*
 * Holds one log entry as labels plus contents; equality and hashing are overridden because the
 * generated versions would compare the array by identity instead of by content.
 */
package com.cloud.lts.logrecord

import java.util.HashMap

data class LogRawRecord<T, S>(
    val labels: HashMap<String, T?>, val contents: Array<S>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogRawRecord<*, *>

        if (labels != other.labels) return false
        if (!contents.contentEquals(other.contents)) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * labels.hashCode() + contents.contentHashCode()
    }

}
