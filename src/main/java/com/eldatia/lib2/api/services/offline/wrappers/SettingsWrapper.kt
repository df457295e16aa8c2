/*
 * Stores a Settings object in Realm as Gson JSON under primary key id, which stays 0 unless set,
 * so saves that leave id alone all target one row.
 */
package com.eldatia.lib2.api.services.offline.wrappers

import com.google.gson.Gson
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.getSettings.Settings

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SettingsWrapper(
        obj: Settings? = null
) : RealmObject(), Repo.Obj {

    var data: String = Gson().toJson(obj)

    @PrimaryKey
    var id: Int = 0

    override fun getObjectId() = id.toString()

    val obj: Settings get() = Gson().fromJson(data, Settings::class.java)
}
