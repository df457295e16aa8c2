/*
 * Holds two mobile-connection flags; the photo-send flag is read from the JSON key
 * current-setAndBroadcast.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class MobileConnection(
        @SerializedName("current-setAndBroadcast") val isPhotoSendEnabled: Boolean,
        @SerializedName("report") val isReportEnabled: Boolean
)
