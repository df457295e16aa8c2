/*
 * Holds one visit miss reason that Gson fills from JSON and Realm stores, keyed by its integer id.
 * The companion reads these records through AppRepo.missReasons, and getObjectId gives the
 * repository the id as a string. The no-argument constructor lets Realm build instances, and the
 * parameterised one fills every field.
 */
package com.eldatia.lib2.model.getVisitMissReasonList

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class MissReasons() : RealmObject(), Serializable, Repo.Obj {

    @PrimaryKey
    @SerializedName("id")
    var id: Int = 0
        set(value) {
            field = value
        }

    @SerializedName("type")
    var type: String? = null
        set(value) {
            field = value
        }

    @SerializedName("value")
    var value: String? = null
        set(value) {
            field = value
        }

    @SerializedName("sorter")
    var sorter: Int = 0
        set(value) {
            field = value
        }

    @SerializedName("title")
    var title: String? = null
        set(value) {
            field = value
        }

    @SerializedName("title_en")
    var titleEn: String? = null
        set(value) {
            field = value
        }

    companion object {
        fun all(): List<MissReasons> = AppRepo.missReasons.select()

        /**
         * The lookup id is a string, the same form that getObjectId returns.
         */
        fun get(id: String): MissReasons? = AppRepo.missReasons.selectWithId(id)
    }

    /**
     * This delegates to the no-argument constructor first, then assigns each argument in turn.
     */
    constructor(id: Int = 0, type: String? = null, value: String? = null, sorter: Int = 0, title: String? = null, titleEn: String? = null) : this() {
        this.id = id
        this.type = type
        this.value = value
        this.sorter = sorter
        this.title = title
        this.titleEn = titleEn
    }

    /**
     * The Int key is converted to text, so id 7 becomes "7".
     */
    override fun getObjectId(): String = id.toString()

}
