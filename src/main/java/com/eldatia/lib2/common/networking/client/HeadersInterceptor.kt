package com.eldatia.lib2.common.networking.client

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets each of the given headers on every request, replacing a header of the same name.
 */
class HeadersInterceptor(
    private val headers: Map<String, String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().apply {
            headers.forEach { (name, value) -> header(name, value) }
        }.build().let { chain.proceed(it) }
}
