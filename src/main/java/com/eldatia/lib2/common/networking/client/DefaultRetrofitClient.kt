/*
 * Builds a Retrofit-backed ApiClient whose service instances are created on first request and then
 * cached per class. The Builder collects a base URL, headers, an optional identity provider and
 * optional populator lambdas. build() then assembles an OkHttp client with a small pool, timeouts
 * and interceptors, a lenient Gson that honours the transient exclusion strategy, scalar and Gson
 * converters, and RxJava2 call adapters. Each populator runs after the matching defaults are in
 * place, so it can adjust or override them. The identity provider is consulted only once, inside
 * build, so later identity changes are not seen by a client that is already built.
 */
package com.eldatia.lib2.common.networking.client

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class DefaultRetrofitClient private constructor(val retrofit: Retrofit) : ApiClient {

    // created services, cached per api class
    private val map: MutableMap<Class<*>, Any> = mutableMapOf()

    /**
     * On a cache hit the stored object is checked against clazz and rejected with
     * IllegalArgumentException if it is the wrong type. On a miss, Retrofit creates the service
     * and it is stored, so repeated calls return the same instance.
     */
    override fun <I : Any> apiFor(clazz: Class<I>): I =
        map[clazz]?.run {
            if (clazz.isInstance(this))
                @Suppress("UNCHECKED_CAST")
                this as I
            else
                throw IllegalArgumentException("$this is not $clazz")

        } ?: retrofit.create(clazz).apply {
            map[clazz] = this
        }

    /**
     * Timeouts are in seconds, as they are applied with TimeUnit.SECONDS in build.
     */
    companion object Defaults {

        const val connectionTimeout = 120L
        const val readTimeout = 120L
        const val writeTimeout = 120L
    }


    /**
     * Only baseUrl is a constructor property, so equals and hashCode compare just the URL: two
     * builders with the same URL but different headers are equal.
     */
    data class Builder(
        private val baseUrl: String
    ) {

        private var headers: Map<String, String> = mapOf()

        private var identityProvider: IdentityProvider? = null

        private var okHttpPopulator: ((OkHttpClient.Builder) -> Unit)? = null

        private var gsonPopulator: ((GsonBuilder) -> Unit)? = null

        private var retrofitPopulator: ((Retrofit.Builder) -> Unit)? = null

        private var clientInterceptorsPopulator: ((MutableList<Interceptor>) -> Unit)? = null

        private var callAdaptersPopulator: ((MutableList<CallAdapter.Factory>) -> Unit)? = null


        /**
         * toMap copies the argument, so later changes to the caller's map do not reach the client.
         */
        fun headers(headers: Map<String, String>) = apply {
            this.headers = headers.toMap()
        }

        fun identityProvider(provider: IdentityProvider?) = apply {
            this.identityProvider = provider
        }

        /**
         * Each populator setter replaces any earlier lambda of the same kind, so only the last one
         * given is used.
         */
        fun okHttpPopulator(populator: (OkHttpClient.Builder) -> Unit) = apply {
            this.okHttpPopulator = populator
        }

        fun gsonPopulator(populator: (GsonBuilder) -> Unit) = apply {
            this.gsonPopulator = populator
        }

        fun retrofitPopulator(populator: (Retrofit.Builder) -> Unit) = apply {
            this.retrofitPopulator = populator
        }

        fun clientInterceptorsPopulator(populator: (MutableList<Interceptor>) -> Unit) = apply {
            this.clientInterceptorsPopulator = populator
        }

        fun callAdaptersPopulator(populator: (MutableList<CallAdapter.Factory>) -> Unit) = apply {
            this.callAdaptersPopulator = populator
        }


        /**
         * Always yields exactly one HeadersInterceptor, even when the merged map is empty.
         * Identity headers are added after the configured headers and overwrite entries with the
         * same name. For example, a configured Content-Type of text/plain becomes application/json
         * when a TokenIdentity is supplied.
         */
        private fun createClientInterceptors(): MutableList<Interceptor> = with(mutableListOf<Interceptor>()) {
            // configured headers plus identity headers, if any
            val headerMap = mutableMapOf<String, String>().apply {
                putAll(headers)
            }

            // If there is no provider, or it returns a null identity, only the configured headers
            // are sent.
            identityProvider?.apply {
                provideIdentity()?.apply {
                    headerMap.putAll(identityData())
                }
            }

            add(HeadersInterceptor(headerMap))

            this
        }

        private fun createCallAdapters(): MutableList<CallAdapter.Factory> = with(mutableListOf<CallAdapter.Factory>()) {
            add(RxJava2CallAdapterFactory.create())

            this
        }


        fun build(): DefaultRetrofitClient {
            // Keeps at most 2 idle connections, each alive for 5 seconds.
            val connectionPool = ConnectionPool(
                2,
                5,
                TimeUnit.SECONDS
            )

            val okHttpClientBuilder = OkHttpClient.Builder().apply {
                connectionPool(connectionPool)
                connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                readTimeout(readTimeout, TimeUnit.SECONDS)
                writeTimeout(writeTimeout, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
            }

            // The populator receives the list with the header interceptor already first and may
            // add, remove or reorder entries. List order becomes OkHttp's interceptor order.
            createClientInterceptors().apply list@{
                clientInterceptorsPopulator?.apply {
                    invoke(this@list)
                }

                forEach { interceptor ->
                    okHttpClientBuilder.addInterceptor(interceptor)
                }
            }

            // Runs after the interceptors are registered and before the client is built at 173, so
            // it can change timeouts or interceptors that are already set.
            okHttpPopulator?.apply {
                invoke(okHttpClientBuilder)
            }

            val gsonBuilder = GsonBuilder().apply {
                setExclusionStrategies(TransientExclusionStrategy)

                // Lets Gson accept relaxed JSON syntax when parsing responses.
                setLenient()
            }

            // Must run before gsonBuilder.create() at 176, or its settings would not reach the
            // converter.
            gsonPopulator?.apply {
                invoke(gsonBuilder)
            }

            val retrofitBuilder = Retrofit.Builder().apply {
                baseUrl(baseUrl)
                // The OkHttp client is frozen here, so okHttpPopulator has already been applied.
                client(okHttpClientBuilder.build())
                // Gson takes every type, so the scalars converter goes first for plain strings.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            }

            // Same pattern as the interceptors: the RxJava2 factory comes first, and the populator
            // may edit the list before registration.
            createCallAdapters().apply list@{
                callAdaptersPopulator?.apply {
                    invoke(this@list)
                }

                forEach { callAdapter ->
                    retrofitBuilder.addCallAdapterFactory(callAdapter)
                }
            }

            // Runs last, so converters or adapters it adds come after the defaults. Retrofit uses
            // the first factory that handles a type, so the defaults take precedence.
            retrofitPopulator?.apply {
                invoke(retrofitBuilder)
            }

            return DefaultRetrofitClient(retrofitBuilder.build())
        }
    }
}
