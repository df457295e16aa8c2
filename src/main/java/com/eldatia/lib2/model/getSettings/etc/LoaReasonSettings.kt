/*
 * Holds a single integer value read from the JSON key required.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class LoaReasonSettings(
        @SerializedName("required") val required: Int
)
