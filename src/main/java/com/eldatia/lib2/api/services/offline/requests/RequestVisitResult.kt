/*
 * Realm-persisted offline request that holds a scene given as JSON text. The text is encoded once
 * more into objJson, and get() undoes both layers to build a Scene. Both timestamps start at the
 * current millisecond, so the request is due at once.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.saveScene.Scene

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime

open class RequestVisitResult(
        scene: String? = null
) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = 0
    override var nextExec: Long = 0
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var error: String? = null
    var objJson: String

    init {
        this.timeCreate = DateTime.now().millis
        this.nextExec = DateTime.now().millis
        // Encodes the String itself, so the scene {"a":1} is stored as the escaped literal
        // "{\"a\":1}".
        this.objJson = Gson().toJson(scene)
    }

    fun get(): Scene {
        return Gson().fromJson(Gson().fromJson(this.objJson, String::class.java), Scene::class.java)
    }

    override val name: String get() {
        return AppApp.get().getString(R.string.request_visit_result)
    }
}
