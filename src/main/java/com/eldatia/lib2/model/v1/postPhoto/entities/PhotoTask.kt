/*
 * Pairs a task id with its source id for the visit payload; both may be null.
 */
package com.eldatia.lib2.model.v1.postPhoto.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotoTask(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("source_id")
        val sourceId: String? = null
) : Serializable
