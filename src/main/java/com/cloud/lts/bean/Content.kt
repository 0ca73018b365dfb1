package com.cloud.lts.bean

import androidx.room.ColumnInfo as a_2

/**
 * Equality, hashing and copy come only from the content string.
 */
internal data class Content(
        @a_2
        val content: String
)
