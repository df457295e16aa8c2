/*
 * Marks fields for Gson to skip; runtime retention lets the exclusion strategy see it.
 */
package com.eldatia.lib2.common.networking.client

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.PROPERTY

@Target(FIELD, PROPERTY)
@Retention(RUNTIME)
annotation class GsonTransient
