/*
 * Pairs the mobile and Wi-Fi connection settings, read from the JSON keys mobile and wifi.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class InternetConnectionSettings(
        @SerializedName("mobile") val mobile: MobileConnection,
        @SerializedName("wifi") val wifi: WifiConnection
)
