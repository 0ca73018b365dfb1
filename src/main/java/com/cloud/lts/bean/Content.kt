/*
 * Holds one string that Room maps to a column named content.
 */
package com.cloud.lts.bean

import androidx.room.ColumnInfo

internal data class Content(
        @ColumnInfo
        val content: String
)
