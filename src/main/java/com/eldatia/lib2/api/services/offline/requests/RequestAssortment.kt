/*
 * Persists, through Realm, a queued request that carries one Photo as JSON in objJson. The
 * constructor serializes the photo, and get() turns it back into an object.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.postPhoto.Photo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestAssortment : RealmObject, Request {

    @PrimaryKey
    override var timeCreate: Long = 0

    override var timeoutBeforeExec: Long = 0

    override var nextExec: Long = 0

    override var error: String? = null

    override var counter: Int = 0

    override val name: String
        get() = AppApp.get().getString(R.string.request_assortment)

    var objJson: String = ""

    init {
        // The raw current millisecond is the primary key, so two of these created in the same
        // millisecond share a key.
        timeCreate = DateTime.now().millis
        nextExec = DateTime.now().millis
    }

    @JvmOverloads constructor(
        photo: Photo? = null
    ) : super() {

        val gson = Gson()
        // With no photo, Gson writes the JSON literal null here.
        this.objJson = gson.toJson(photo)
    }

    fun get(): Photo {
        val gson = Gson()
        val createScheduledTask = gson.fromJson(objJson, Photo::class.java)
        return createScheduledTask
    }
}
