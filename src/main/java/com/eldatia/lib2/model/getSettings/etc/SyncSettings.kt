package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

/**
 * No default value; an absent "period" deserializes to 0 through Gson.
 */
data class SyncSettings(
        @SerializedName("period") val period: Int //Period of synchronization with backend.
)
