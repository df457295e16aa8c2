/*
 * isPhotoSendEnabled is read from JSON key current-setAndBroadcast, and isReportEnabled from key
 * report.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class WifiConnection(
        @SerializedName("current-setAndBroadcast") val isPhotoSendEnabled: Boolean,
        @SerializedName("report") val isReportEnabled: Boolean
)
