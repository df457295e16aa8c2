/*
 * Realm-stored record of two UTC epoch-millisecond times, keyed by an integer id returned as a
 * string object id.
 */
package com.eldatia.lib2.model.v1.stores.entities

import com.eldatia.lib2.common.repo.Repo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class StoreStamp(
        var stamp: Long = DateTime.now(DateTimeZone.UTC).millis,
        var start: Long = DateTime.now(DateTimeZone.UTC).millis
) : RealmObject(), Repo.Obj {
    @PrimaryKey var id: Int = 0

    override fun getObjectId(): String = id.toString()
}
