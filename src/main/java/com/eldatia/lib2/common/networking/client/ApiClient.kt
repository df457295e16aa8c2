/*
 * Returns an instance of the requested API type, looked up by its class.
 */
package com.eldatia.lib2.common.networking.client

interface ApiClient {

    fun <I : Any> apiFor(clazz: Class<I>): I

}
