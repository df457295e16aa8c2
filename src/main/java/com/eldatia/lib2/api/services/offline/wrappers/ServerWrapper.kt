/*
 * Stores a Server in Realm as Gson JSON text, which is both its primary key and its object id, so
 * two servers with different content never share a row.
 */
package com.eldatia.lib2.api.services.offline.wrappers

import com.google.gson.Gson
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.auth.service.Server

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ServerWrapper(
        obj: Server? = null
) : RealmObject(), Repo.Obj {

    @PrimaryKey
    var data: String = Gson().toJson(obj)

    override fun getObjectId() = data

    fun getObj(): Server = Gson().fromJson(data, Server::class.java)
}
