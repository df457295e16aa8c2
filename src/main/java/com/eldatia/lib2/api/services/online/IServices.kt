/*
 * Retrofit declaration for the login-time call that lists the servers a user may use. It is a POST
 * carrying the login and password in headers, and the JSON answer is read into
 * Result.data.services.
 */
package com.eldatia.lib2.api.services.online

import com.eldatia.lib2.model.auth.service.Server
import java.util.LinkedList
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface IServices {

    /** Services available to the user **/

    interface ServicesGet {
        @POST("/getuserservices")
        fun create(@Header("Login") user: String, @Header("Password") pass: String): Call<Result>

        /**
         * data and services are lateinit and set by the JSON converter, so an answer without them
         * throws on first access.
         */
        class Result {
            lateinit var data: Data

            class Data {
                lateinit var services: LinkedList<Server>
            }
        }
    }

}
