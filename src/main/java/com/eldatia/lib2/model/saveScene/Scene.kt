/*
 * Represents a scene of a store visit that Realm stores and Gson maps, with its photos, sequence,
 * state and sent flag. The companion queries AppRepo.scenes by id, or by visit with an optional
 * task filter. The init block gives every scene a fresh UUID and defaults for its non-null fields.
 * The visit constructor then swaps that id for one derived from the visit id. update overwrites
 * this scene with another one, and completed reports whether the state is CLOSED.
 */
package com.eldatia.lib2.model.saveScene

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.app.Entity
import com.eldatia.lib2.model.storeVisit.StoreVisit
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Scene() : RealmObject(), Entity, Repo.Obj {

    @PrimaryKey
    @SerializedName("id")
    var id: String

    @SerializedName("visit")
    var visit: String? = null

    @SerializedName("scene_type_name")
    var name: String? = null

    @SerializedName("scene_type_id")
    var type: Int = 0

    @SerializedName("_photos")
    var photos: RealmList<String>

    @SerializedName("_sequence")
    var sequence: Long = 0

    @SerializedName("_state")
    var state: String

    @SerializedName("_sent")
    var isSent: Boolean = false

    @SerializedName("task_id")
    var taskId: String? = null

    companion object {
        const val CREATED = "CREATED"
        const val CLOSED = "CLOSED"

        fun get(id: String): Scene? = AppRepo.scenes.select("id", id).firstOrNull()
        /**
         * Scenes are sorted by their id string, so the order is lexicographic.
         */
        fun getByVisitId(visitId: String?): List<Scene> = AppRepo.scenes.select("visit", visitId).sortedBy { s -> s.id }
        // A null or empty task id matches every scene of the visit
        fun getByVisitIdAndTaskId(visitId: String, taskId: String? = null): List<Scene> {
            return getByVisitId(visitId).filter { taskId.isNullOrEmpty() || it.taskId == taskId }
        }

        fun getByVisit(visit: StoreVisit): List<Scene> = getByVisitId(visit.id)
        fun getByVisit(visitId: String?): List<Scene> = getByVisitId(visitId)
    }

    override fun getID(): String = this.id

    /**
     * This block runs before any secondary constructor body, so every non-null field has a value
     * first. The type stays at Int.MAX_VALUE until a real scene type is assigned.
     */
    init {
        id = AppApp.get().createUUID()
        type = Int.MAX_VALUE
        photos = RealmList()
        state = ""
    }

    override fun getObjectId(): String = id

    constructor(visitId: String) : this() {
        visit = visitId
        // This replaces the random id from init with createUUID's result for the visit id and
        // "SCENE".
        id = AppApp.get().createUUID(visitId, "SCENE")
    }

    fun delete() {
        AppRepo.scenes.delete("id", id)
    }

    /**
     * Every persisted field is copied, the primary key included, so afterwards this scene carries
     * newScene's id.
     */
    fun update(newScene: Scene) {
        this.id = newScene.id
        this.visit = newScene.visit
        this.name = newScene.name
        this.type = newScene.type
        this.photos = newScene.photos
        this.sequence = newScene.sequence
        this.state = newScene.state
        this.isSent = newScene.isSent
        this.taskId = newScene.taskId
    }

    /**
     * Any state other than CLOSED counts as not completed, including the empty initial state and
     * CREATED.
     */
    fun completed(): Boolean = this.state == CLOSED

}
