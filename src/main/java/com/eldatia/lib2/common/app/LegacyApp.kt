/*
 * Declares the deprecated app services: random UUIDs, counted UUIDs per id and type, and resource
 * strings.
 */
package com.eldatia.lib2.common.app

@Deprecated("под снос")
interface LegacyApp {
    @Deprecated("use top level function instead")
    fun createUUID(): String
    @Deprecated("")
    fun createUUID(id: String, type: String): String
    @Deprecated("")
    fun getString(resource: Int): String
}
