/*
 * Holds photo settings read from JSON and exposes the raw approval mode string as an enum.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class PhotoSettings(
    @SerializedName("is_quality_error") var qualityError: String? = null,
    @SerializedName("geolocation_error") var geolocationError: GeolocationError = GeolocationError(),
    @SerializedName("approval_mode") var approvalModeString: String? = null,
    @SerializedName("another_panorama") var anotherPanorama: Boolean = false
) {

    enum class ApprovalMode {
        AUTO,
        MANUAL
    }

    /**
     * The match is case-sensitive and runs on every read: only "auto" gives AUTO, while null,
     * "Auto" or any other value gives MANUAL.
     */
    val approvalMode: ApprovalMode get() = when (approvalModeString) {
        "manual" -> ApprovalMode.MANUAL
        "auto" -> ApprovalMode.AUTO
        else -> ApprovalMode.MANUAL
    }

}
