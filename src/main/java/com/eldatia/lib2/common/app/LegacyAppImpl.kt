/*
 * Implements the deprecated app services by fetching storage and context from the AppApp singleton
 * on each property access.
 */
package com.eldatia.lib2.common.app

import android.content.Context
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.common.preferences.Storage
import com.eldatia.lib2.common.strings.createUuid

@Deprecated("под снос")
class LegacyAppImpl : LegacyApp {
    private val storage: Storage
        get() = AppApp.get().actualStorage
    private val context: Context?
        get() = AppApp.get().context

    override fun createUUID() = createUuid()

    /**
     * Keeps one counter per "id-type" key in storage: it reads, adds one, writes back, then builds
     * the UUID from the new value. For example, a stored 4 becomes 5.
     */
    override fun createUUID(id: String, type: String): String {
        val key = "$id-$type"
        val value = storage.getLong(key) + 1
        storage[key] = value
        return createUuid(id, type, value)
    }

    override fun getString(resource: Int): String {
        // Returns an empty string when no context is available.
        return context?.getString(resource) ?: ""
    }
}
