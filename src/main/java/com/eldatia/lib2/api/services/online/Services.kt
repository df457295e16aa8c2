/*
 * Fetches the server list for a set of credentials through IServices.ServicesGet, which the Dagger
 * component injects at construction. exec turns any failure of the call itself into
 * UnknownHostException and any non-2xx status into AuthException. AppLib.describe shows those two
 * as connection and authorization messages.
 */
package com.eldatia.lib2.api.services.online

import com.eldatia.lib2.api.exceptions.AuthException
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.auth.credentials.Credentials
import com.eldatia.lib2.model.auth.service.Server
import java.net.UnknownHostException
import javax.inject.Inject
import retrofit2.Call

open class Services {

    /**************************************************
     * Injected
     */

    @Inject lateinit var servicesGet: IServices.ServicesGet

    /**************************************************
     * Interaction helpers
     */

    private fun <T> exec(call: Call<T>): T {
        // Every Exception from execute, not only DNS errors, is rethrown as UnknownHostException,
        // so timeouts and IO errors also read as a connection problem.
        val response = try {
            call.execute()
        } catch (e: Exception) {
            throw UnknownHostException()
        }
        if (!response.isSuccessful) throw AuthException()
        return response.body()!!
    }

    /**************************************************
     * Init
     */

    init {
        AppApp.component?.inject(this)
    }

    /**************************************************
     * Api
     ***/

    open fun apiServersGet(c: Credentials): MutableList<Server> {
        // Returns the services list from the body; AppLib.loginFromIntent uses its first entry.
        return exec(servicesGet.create(c.user, c.pass)).data.services
    }

}
