/*
 * Gson mapping of a plan's KPI block, joining the onAssortment section and the photo section.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class Kpi(
        @SerializedName("onAssortment")
        val assortment: Assortment,
        @SerializedName("photo")
        val photo: Photo
)
