/*
 * Reads, writes and deletes entries in SharedPreferences files, each opened in private mode under
 * the given name. Every call looks the file up again through the context it is passed. A null
 * context short-circuits each call: the read returns the caller's default, getAll returns an empty
 * map and the delete returns false.
 */
package com.cloud.lts.util

import android.content.Context

/**
 * Private SharedPreferences files by name. Without a context nothing is read or written.
 */
object SharedPreUtils {
    fun putString(context: Context?, name: String, key: String, value: String?) {
        context ?: return
        // apply() updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getString already sees the new value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(context: Context?, name: String, key: String, defValue: String?): String? {
        context ?: return defValue
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue)
    }

    fun getAll(context: Context?, name: String): Map<String, *> {
        context ?: return emptyMap<String, Any>()
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).all
    }

    fun deleteSpFile(context: Context?, name: String): Boolean {
        context ?: return false
        // Context.deleteSharedPreferences exists only from API level 24.
        return context.deleteSharedPreferences(name)
    }
}
