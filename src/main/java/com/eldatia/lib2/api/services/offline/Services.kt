/*
 * Offline variant of the server-list call: before delegating to the online superclass it compares
 * the given credentials with the stored ones and resets local storage when they differ.
 */
package com.eldatia.lib2.api.services.offline

import com.eldatia.lib2.api.exceptions.AuthException
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.auth.credentials.Credentials
import com.eldatia.lib2.model.auth.service.Server

class Services : com.eldatia.lib2.api.services.online.Services() {
    override fun apiServersGet(c: Credentials): MutableList<Server> {
        assertCredentials(c)
        return super.apiServersGet(c)
    }

    /**
     * The AuthException is caught by its own try, as is the failure of first() on an empty table,
     * so any mismatch or missing entry leads to AppRepo.clean() and storing c; matching
     * credentials leave storage untouched.
     */
    private fun assertCredentials(c: Credentials) {
        try {
            val cc = AppRepo.credentials.select().first()
            if (c != cc) throw AuthException()
        } catch (t: Throwable) {
            AppRepo.clean()
            AppRepo.credentials.insert(c)
        }
    }
}
