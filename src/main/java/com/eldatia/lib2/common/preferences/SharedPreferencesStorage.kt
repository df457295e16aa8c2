/*
 * Backs Storage with SharedPreferences. set picks a native put method by the value's runtime type
 * and falls back to a Gson JSON string stored under the value's class simple name. Each set opens
 * its own editor and saves asynchronously with apply. getSerialized reads that JSON back by simple
 * name, returning null on a missing key or a parse failure.
 */
package com.eldatia.lib2.common.preferences

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Хранится данные в SharedPreferences
 *
 * Простые типы сохраняются нативными методами, а сложные - через gson
 */
internal class SharedPreferencesStorage constructor(private val preferences: SharedPreferences) :
    Storage {

    private val gson = Gson()

    override fun set(key: String, value: Any?) {
        when {
            // Putting a null string is treated by SharedPreferences as removing the key, so later
            // reads return defaults.
            value == null -> edit { putString(key, null) }
            value is String -> edit { putString(key, value) }
            value is Long -> edit { putLong(key, value) }
            value is Int -> edit { putInt(key, value) }
            value is Boolean -> edit { putBoolean(key, value) }
            value is Float -> edit { putFloat(key, value) }
            else -> edit { putString(value.javaClass.simpleName, gson.toJson(value)) }
        }
    }

    override fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    /**
     * Missing keys give these defaults; a key holding a different type makes SharedPreferences
     * throw ClassCastException.
     */
    override fun getLong(key: String): Long {
        return preferences.getLong(key, 0)
    }

    override fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    override fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    override fun getFloat(key: String): Float {
        return preferences.getFloat(key, 0f)
    }

    /**
     * The action must return the editor it was given, which each put call does, so apply runs on
     * that editor.
     */
    private inline fun edit(action: SharedPreferences.Editor.() -> SharedPreferences.Editor) {
        preferences.edit().action().apply()
    }

    override fun <T> getSerialized(type: Class<T>): T? {
        return preferences.getString(type.simpleName, null)?.let {
            try {
                gson.fromJson(it, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
