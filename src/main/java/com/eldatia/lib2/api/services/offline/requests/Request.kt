package com.eldatia.lib2.api.services.offline.requests

import com.eldatia.lib2.common.repo.Repo

/**
 * Базовый класс для очереди запросов
 */
interface Request : Repo.Obj {

    /**
     * The id is the creation time in milliseconds, so two requests created in the same millisecond
     * share one id.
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
