/*
 * Deprecated preference facade that reads and writes named values by string key or by an Int key,
 * plus a set/get pair that keys a whole object by its class.
 */
package com.eldatia.lib2.common.preferences

/**
 * Временный фасад, от него нужно избавиться
 */
@Deprecated("временный фасад под снос")
interface LegacyStorage {

    @Deprecated("")
    fun getPrefStr(name: String): String?

    @Deprecated("")
    fun setPrefStr(name: String, value: String?)

    /**
     * The Int overloads take a string resource ID, which LegacyStorageImpl resolves to the actual
     * key.
     */
    @Deprecated("")
    fun getPrefStr(name: Int): String?

    @Deprecated("")
    fun setPrefStr(name: Int, value: String?)

    @Deprecated("")
    fun getPrefBool(nameID: Int): Boolean

    @Deprecated("")
    fun getPrefBool(nameID: String): Boolean

    @Deprecated("")
    fun setPrefBool(nameID: Int, value: Boolean)

    /**
     * In LegacyStorageImpl these read and write the same stored value as getPrefBool with a string
     * name.
     */
    @Deprecated("")
    fun getPrefBoolean(name: String): Boolean

    @Deprecated("")
    fun setPrefBoolean(name: String, value: Boolean)

    @Deprecated("")
    fun getPrefLong(name: String): Long

    @Deprecated("")
    fun setPrefLong(name: String, value: Long)

    @Deprecated("")
    fun getPrefLong(name: Int): Long

    @Deprecated("")
    fun setPrefLong(name: Int, value: Long)

    /**
     * Objects are keyed by their class's simple name, so one value per simple name is kept.
     */
    @Deprecated("")
    fun set(v: Any)

    @Deprecated("")
    fun <T> get(classOfT: Class<T>): T?
}
