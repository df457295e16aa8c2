/*
 * Persists, through Realm, a queued request to create a visit. It keeps visitId as its own column
 * and stores the CreateVisitData as Gson JSON in objJson, which get() parses back. The init block
 * runs before the constructor body, so both timestamps are set before the fields are filled.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.postPhoto.entities.CreateVisitData
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestCreateVisit : RealmObject, Request {

    var visitId: String?  = null

    @PrimaryKey
    override var timeCreate: Long = 0

    override var timeoutBeforeExec: Long = 0


    override var nextExec: Long = 0

    override var error: String? = null

    override var counter: Int = 0

    override val name: String
        get() = AppApp.get().getString(R.string.create_visit)

    var objJson: String = ""

    init {
        // The raw millisecond becomes the primary key, so two visits created in the same
        // millisecond share a key.
        timeCreate = DateTime.now().millis
        nextExec = DateTime.now().millis
    }

    @JvmOverloads constructor(
        visitId: String? = null,
        createVisitData: CreateVisitData? = null
    ) : super() {

        this.visitId = visitId

        val gson = Gson()
        // A null createVisitData is stored as the JSON text null.
        this.objJson = gson.toJson(createVisitData)
    }

    fun get(): CreateVisitData {
        val gson = Gson()
        val createVisitData = gson.fromJson(objJson, CreateVisitData::class.java)
        return createVisitData
    }
}
