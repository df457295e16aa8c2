/*
 * Root of the plan tree: Plan holds Kpi, which holds Assortment and Photo.
 */
package com.eldatia.lib2.model.getPlans

import com.google.gson.annotations.SerializedName

data class Plan(
        @SerializedName("kpi")
        val kpi: Kpi
)
