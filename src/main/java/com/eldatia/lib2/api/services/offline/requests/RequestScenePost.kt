/*
 * Persists a queued scene upload as a Realm record implementing Request, storing the scene as Gson
 * JSON text in objJson, which get parses back.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.saveScene.Scene
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestScenePost(scene: Scene? = null) : RealmObject(), Request {
    @PrimaryKey
    override var timeCreate: Long = DateTime.now().millis
    override var counter: Int = 0
    override var timeoutBeforeExec: Long = 0
    override var nextExec: Long = DateTime.now().millis

    lateinit var objJson: String

    init {
        objJson = Gson().toJson(scene)
    }

    override val name: String get() {
        return AppApp.get().getString(R.string.request_scene_post)
    }

    /**
     * Each call parses a new Scene from objJson, so edits to the returned object are not saved
     * back into this request.
     */
    fun get(): Scene {
        return Gson().fromJson(objJson, Scene::class.java)
    }

    override var error: String? = null

}
