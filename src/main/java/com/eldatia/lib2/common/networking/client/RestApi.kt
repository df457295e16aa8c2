package com.eldatia.lib2.common.networking.client

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.TYPE_PARAMETER

/**
 * Interface describing server API
 */
@Target(TYPE, TYPE_PARAMETER)
@Retention(RUNTIME)
annotation class RestApi(

    /**
     * Api version
     */
    val version: String = "1"

)
