/*
 * Gives each API class from a fixed set its own DefaultRetrofitClient, with its own connection
 * pool, configured per class by the subclass hooks for URL, identity, Gson and Retrofit. All
 * services are created together on the first apiFor call. Requests for any other class throw.
 */
package com.eldatia.lib2.common.networking.client

import com.google.gson.GsonBuilder
import retrofit2.Retrofit

abstract class DistributedRetrofitClient(
    apis: Set<Class<*>>
) : ApiClient {

    /**
     * One client per class, each with its own connection pool, all built on first use; classes
     * not listed here cannot be requested later.
     */
    private val map: Map<Class<*>, Any> by lazy {
        // If createApi throws for any class, the exception leaves that apiFor call and the map
        // stays unbuilt.
        apis.associateWith { createApi(it) }
    }

    override fun <I : Any> apiFor(clazz: Class<I>): I =
        map[clazz]?.run {
            if (clazz.isInstance(this))
                @Suppress("UNCHECKED_CAST")
                this as I
            else
                throw IllegalArgumentException("$this is not $clazz")
        } ?: throw IllegalArgumentException("no $clazz in $this")


    /**
     * Called once per class, while the lazy map is being built.
     */
    abstract fun url(forClass: Class<*>): String

    protected open fun identity(forClass: Class<*>): IdentityProvider? = null

    protected open fun populateGsonBuilder(
        forClass: Class<*>,
        builder: GsonBuilder
    ) = Unit

    protected open fun populateRetrofitBuilder(
        forClass: Class<*>,
        builder: Retrofit.Builder
    ) = Unit

    /**
     * Wires the per-class hooks into a fresh DefaultRetrofitClient.Builder and returns the service
     * that client creates; the client itself is kept only through that service.
     */
    protected open fun <A : Any> createApi(
        apiClass: Class<A>
    ): A {

        // only classes annotated as RestApi are accepted
        return apiClass.getAnnotation(RestApi::class.java)?.run {

            DefaultRetrofitClient
                .Builder(url(apiClass)).apply {

                    gsonPopulator {
                        populateGsonBuilder(apiClass, it)
                    }

                    retrofitPopulator {
                        populateRetrofitBuilder(apiClass, it)
                    }

                    identityProvider(identity(apiClass))

                }.build()
        } ?.run {
            // The receiver here is the new DefaultRetrofitClient, so this is its apiFor, not this
            // object's, which would re-enter the lazy map.
            val api = apiFor(apiClass)

            api
        } ?: throw IllegalArgumentException("$apiClass must be annotated as ${RestApi::class.java}")
    }

}
