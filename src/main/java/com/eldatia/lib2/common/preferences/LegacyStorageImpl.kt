/*
 * Implements LegacyStorage over the Storage and Context fetched from the AppApp singleton on every
 * call, so nothing is cached here. String-keyed methods forward straight to Storage. Int-keyed
 * ones first turn the resource ID into a key with Context.getString. When no context is available,
 * setters do nothing and getters fall back to null, false or 0L.
 */
package com.eldatia.lib2.common.preferences

import android.content.Context

import com.google.gson.Gson
import com.eldatia.lib2.app.AppApp

/**
 * Куча функций для удобного хранения настроек приложения.
 */
@Deprecated("временный фасад под снос")
class LegacyStorageImpl : LegacyStorage {

    private fun getContext(): Context? {
        return AppApp.get().context
    }

    private fun getStorage(): Storage {
        return AppApp.get().actualStorage
    }

    /**
     * Получить строку
     *
     * @param name имя свойства
     */
    override fun getPrefStr(name: String): String? {
        return getStorage().getString(name)
    }

    override fun setPrefStr(name: String, value: String?) {
        getStorage().set(name, value)
    }

    override fun getPrefStr(name: Int): String? {
        // If the resource text is "sound_on", this returns the string stored under key "sound_on".
        return getContext()?.getString(name)?.let { getPrefStr(it) }
    }

    override fun setPrefStr(name: Int, value: String?) {
        getContext()?.getString(name)?.let { setPrefStr(it, value) }
    }

    override fun getPrefBool(nameID: Int): Boolean {
        return getContext()?.let { context ->
            val name = context.getString(nameID)
            getStorage().getBoolean(name)
        } ?: false
    }

    override fun getPrefBool(nameID: String): Boolean {
        return getStorage().getBoolean(nameID)
    }

    override fun setPrefBool(nameID: Int, value: Boolean) {
        getContext()?.let { context ->
            val name = context.getString(nameID)
            getStorage().set(name, value)
        }
    }

    override fun getPrefBoolean(name: String): Boolean {
        return getStorage().getBoolean(name)
    }

    override fun setPrefBoolean(name: String, value: Boolean) {
        getStorage().set(name, value)
    }

    override fun getPrefLong(name: String): Long {
        return getStorage().getLong(name)
    }

    override fun setPrefLong(name: String, value: Long) {
        getStorage().set(name, value)
    }

    override fun getPrefLong(name: Int): Long {
        return getContext()?.getString(name)?.let { getPrefLong(it) } ?: 0L
    }

    override fun setPrefLong(name: Int, value: Long) {
        getContext()?.getString(name)?.let { setPrefLong(it, value) }
    }

    /**
     * Example: set(5L) stores under the key "Long" via putLong, and
     * get(java.lang.Long::class.java) looks up that same "Long" key. Non-primitive objects end up
     * as JSON under their simple name.
     */
    override fun set(v: Any) {
        val name = v.javaClass.simpleName
        getStorage().set(name, v)
    }

    override fun <T> get(classOfT: Class<T>): T? {
        val name = classOfT.simpleName
        // A Long, Int, Boolean or Float that set stored natively is read back natively. Anything
        // else parses with a fresh Gson; unlike Storage.getSerialized, a parse error is not caught
        // here.
        val native: Any = when (classOfT) {
            java.lang.Long::class.java -> getStorage().getLong(name)
            java.lang.Integer::class.java -> getStorage().getInt(name)
            java.lang.Boolean::class.java -> getStorage().getBoolean(name)
            java.lang.Float::class.java -> getStorage().getFloat(name)
            else -> return getPrefStr(name)?.let { Gson().fromJson(it, classOfT) }
        }
        // The cast succeeds because the value read autoboxes to the matched boxed class. A missing
        // key yields the Storage defaults 0, 0, false or 0f rather than null.
        return classOfT.cast(native)
    }
}
