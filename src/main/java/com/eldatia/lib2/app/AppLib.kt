package com.eldatia.lib2.app

/**
 * Retrofit needs the trailing slash on a base URL.
 */
const val BASE_ENDPOINT_DEV: String = "https://dev-auth.service.example/"

const val BASE_ENDPOINT: String = "https://auth.service.example/"
