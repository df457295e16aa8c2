/*
 * Implements Serializer by delegating to Gson. The injectable constructor builds a default Gson,
 * while the primary one accepts a configured instance.
 */
package com.eldatia.lib2.common.networking.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import javax.inject.Inject

class GsonSerializer(private val gson: Gson) : Serializer {

    @Inject
    constructor() : this(GsonBuilder().create())

    override fun serialize(any: Any?): String {
        return gson.toJson(any)
    }

    override fun <T> deserialize(string: String?, typeOfT: Class<T>): T {
        return gson.fromJson(string, typeOfT)
    }
}
