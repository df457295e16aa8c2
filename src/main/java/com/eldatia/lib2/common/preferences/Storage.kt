/*
 * Key-value store contract with typed getters, an indexing set operator, and getSerialized to read
 * an object back by its class.
 */
package com.eldatia.lib2.common.preferences

interface Storage {
    fun <T> getSerialized(type: Class<T>): T?
    operator fun set(key: String, value: Any?)
    fun getString(key: String): String?
    fun getLong(key: String): Long
    fun getInt(key: String): Int
    fun getBoolean(key: String): Boolean
    fun getFloat(key: String): Float
}
