package com.cloud.lts.report

import java.io.Closeable
import java.io.IOException

internal object StreamUtil {
    /** Closes the stream, if any, and ignores a failure to close it. */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing to do: the data was already read or written
        }
    }
}
