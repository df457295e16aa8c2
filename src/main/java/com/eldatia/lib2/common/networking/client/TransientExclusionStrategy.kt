/*
 * Gson exclusion rules used by DefaultRetrofitClient; whole classes are never skipped.
 */
package com.eldatia.lib2.common.networking.client

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

internal object TransientExclusionStrategy : ExclusionStrategy {

    /**
     * Skips fields marked GsonTransient and Kotlin delegate backing fields: a property declared
     * "by lazy" named x is stored in a field named x$delegate.
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean =
        (f.getAnnotation(GsonTransient::class.java) != null) || f.name.endsWith("\$delegate")


    override fun shouldSkipClass(type: Class<*>): Boolean = false

}
