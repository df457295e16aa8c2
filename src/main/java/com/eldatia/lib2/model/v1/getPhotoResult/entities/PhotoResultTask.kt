/*
 * Describes one photo result task as Gson parses it: its own, source and visit ids, score figures,
 * a nested task source and a list of kpis.
 */
package com.eldatia.lib2.model.v1.getPhotoResult.entities

import com.google.gson.annotations.SerializedName
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class PhotoResultTask
constructor(
        @SerializedName("id")
        @PrimaryKey
        var id: String? = null,

        @SerializedName("source_id")
        var source_id :String? = null,

        @SerializedName("visit_id")
        var visit_id :String? = null,

        @SerializedName("total_score")
        var totalScore :Long = 0,

        @SerializedName("percentage")
        var percentage :Double = 0.0,

        @SerializedName("source")
        var source : PhotoResultTaskSource?= null,

        @SerializedName("kpis")
        var kpis : List<PhotoResultKpis>?= null
): Serializable
