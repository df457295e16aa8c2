/*
 * Gson model of visit photo statistics: ParamsExt holds an optional visit_stats object with photo
 * counters and string lists under photo_deleted, photo_retake and photo_wait.
 */
package com.eldatia.lib2.model.v1.postPhoto

import com.google.gson.annotations.SerializedName

open class PhotosStatsPOJO {

    data class ParamsExt(
        @SerializedName("visit_stats")
        var visitStats: VisitStats? = null
    ) {

        /**
         * Photo here resolves to the nested PhotosStatsPOJO.Photo counters below, not a
         * package-level class.
         */
        data class VisitStats(
            @SerializedName("photo")
            var photo: Photo? = null,
            @SerializedName("photo_deleted")
            var photoDeleted: List<String>? = null,
            @SerializedName("photo_retake")
            var photoRetake: List<String>? = null,
            @SerializedName("photo_wait")
            var photoWait: List<String>? = null
        )
    }

    /**
     * Each counter is a nullable Int, so a count absent from the JSON stays null rather than
     * becoming zero.
     */
    data class Photo(
        @SerializedName("completed")
        var completed: Int? = null,
        @SerializedName("created")
        var created: Int? = null,
        @SerializedName("deleted")
        var deleted: Int? = null,
        @SerializedName("retake")
        var retake: Int? = null,
        @SerializedName("sent")
        var sent: Int? = null,
        @SerializedName("wait")
        var wait: Int? = null
    )
}
