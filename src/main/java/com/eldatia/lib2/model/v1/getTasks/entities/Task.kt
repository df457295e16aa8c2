/*
 * Task is a task record that Realm stores and Gson fills from JSON, keyed by the JSON "id" held in
 * source_id. Apart from source_id, the constructor parameters are plain parameters that the init
 * block copies into annotated body properties. Callers can pass values positionally, while Gson
 * maps each JSON key onto a body property. The companion lookups read through AppRepo.tasks, and
 * getLocalTaskId links the server id to a VisitTask's local id.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

@Suppress("PropertyName")
open class Task(
        @PrimaryKey @SerializedName("id") var source_id: String? = null,
        name: String? = null,
        text: String? = null,
        isDisabled: Boolean = false,
        isRequired: Boolean = false,
        isFullVisit: Boolean = false,
        isPhotoRequired: Boolean = false,
        storeSelector: StoreSelector? = null,
        order: Long = 0,
        visitImage: String? = null,
        attachments: RealmList<Attachments>? = null,
        kpis: RealmList<Kpis>? = null,
        questions: RealmList<Questions>? = null,
        storeSegmentIds: RealmList<String>? = null,
        totalScoreMethod: String? = null,
        sceneTypes: RealmList<SceneTypeItem>? = null
) : RealmObject(), Serializable, Repo.Obj {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("is_disabled")
    var isDisabled: Boolean = false

    @SerializedName("is_required")
    var isRequired: Boolean = false

    @SerializedName("is_full_visit")
    var isFullVisit: Boolean = false

    @SerializedName("is_photo_required")
    var isPhotoRequired: Boolean = false

    @SerializedName("store_selector")
    var storeSelector: StoreSelector? = null

    @SerializedName("order")
    var order: Long = 0

    @SerializedName("visit_image")
    var visitImage: String? = null

    @SerializedName("attachments")
    var attachments: RealmList<Attachments>? = null

    @SerializedName("kpis")
    var kpis: RealmList<Kpis>? = null

    @SerializedName("questions")
    var questions: RealmList<Questions>? = null

    @SerializedName("store_segment_ids")
    var storeSegmentIds: RealmList<String>? = null

    @SerializedName("total_score_method")
    var totalScoreMethod: String? = null

    @SerializedName("scene_types")
    var sceneTypes: RealmList<SceneTypeItem>? = null

    /**
     * Gives Repo.Obj a non-null id; a task whose source_id is null reports "" instead.
     */
    override fun getObjectId(): String {
        return source_id ?: ""
    }

    enum class ScoreMethod {
        AVD, WAVG
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block runs after
     * the defaults above and overwrites them with the constructor arguments. Moving it above the
     * property declarations would reset every field to null or false.
     */
    init {
        this.name = name
        this.text = text
        this.isDisabled = isDisabled
        this.isRequired = isRequired
        this.isFullVisit = isFullVisit
        this.isPhotoRequired = isPhotoRequired
        this.storeSelector = storeSelector
        this.order = order
        this.visitImage = visitImage
        this.attachments = attachments
        this.kpis = kpis
        this.questions = questions
        this.storeSegmentIds = storeSegmentIds
        this.totalScoreMethod = totalScoreMethod
        this.sceneTypes = sceneTypes
    }

    // Unknown or missing methods fall back to WAVG
    @JvmName("getTotalScoreMethodEnum")
    fun getTotalScoreMethod(): ScoreMethod {
        // Matching is exact and case-sensitive, so "AVD" or a null value yields WAVG. The JvmName
        // avoids a JVM clash with the generated String getter of totalScoreMethod.
        return when (totalScoreMethod) {
            "avd" -> ScoreMethod.AVD
            "wavg" -> ScoreMethod.WAVG
            else -> ScoreMethod.WAVG
        }
    }

    fun getLocalTaskId(storeTasks: List<VisitTask>): String? {
        // Takes the first VisitTask whose sourceId equals source_id and returns null when none
        // matches. A null source_id matches a VisitTask whose sourceId is also null.
        val localTask = storeTasks.find { it.sourceId == source_id }
        return localTask?.localId
    }

    companion object {
        fun all(): List<Task> {
            val list = AppRepo.tasks.select()
            return list
        }

        /**
         * Lets callers write Task[id]; if several rows share the source_id the first is returned,
         * and none gives null.
         */
        operator fun get(id: String): Task? {
            return AppRepo.tasks.select("source_id", id).firstOrNull()
        }
    }
}
