/*
 * Carries one Gson-mapped flag read from the global_facing_calc_group key, null when absent.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetParams : Serializable {
    @SerializedName("global_facing_calc_group")
    var globalFacingCalcGroup: Boolean? = null
}
