package com.eldatia.lib2.common.networking.serialization

/**
 * Интерфейс для сериализации и десериализации объектов
 */
interface Serializer {
    fun serialize(any: Any?): String
    /**
     * Both directions accept null input; typeOfT names the class to build.
     */
    fun <T> deserialize(string: String?, typeOfT: Class<T>): T
}
