package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.common.repo.Repo

import org.joda.time.DateTime

private var lastTimeCreate = 0L

/**
 * The current millisecond, or one past the last value given if that is not earlier, so records
 * keyed on it and made within one millisecond get distinct keys.
 */
@Synchronized
internal fun nextTimeCreate(): Long {
    val now = DateTime.now().millis
    lastTimeCreate = if (now > lastTimeCreate) now else lastTimeCreate + 1
    return lastTimeCreate
}

/**
 * Базовый класс для очереди запросов
 */
interface Request : Repo.Obj {

    /**
     * The id is the creation time in milliseconds. Requests that take it from nextTimeCreate get
     * distinct ids; others created in the same millisecond share one id.
     */
    override fun getObjectId(): String {
        return timeCreate.toString()
    }

    var timeCreate: Long

    var timeoutBeforeExec: Long

    var nextExec: Long

    var error: String?

    var counter: Int

    val name: String

}
