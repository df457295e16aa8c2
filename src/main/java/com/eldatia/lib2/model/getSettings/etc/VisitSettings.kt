/*
 * Holds visit options from JSON as three nullable integers and one boolean; closeAfter and closeOn
 * are vars, changeable after parsing.
 */
package com.eldatia.lib2.model.getSettings.etc

import com.google.gson.annotations.SerializedName

data class VisitSettings(
        @SerializedName("start_finish") val startFinish: Int? = null,
        @SerializedName("close_after") var closeAfter: Int? = 1,
        @SerializedName("close_on") var closeOn: Int? = null,
        @SerializedName("check_planogramm_on_finish") val checkPlanogrammOnFinish: Boolean = false
)
