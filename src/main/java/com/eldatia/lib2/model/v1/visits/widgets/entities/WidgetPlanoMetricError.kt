/*
 * Describes one metric error by its type and name, together with its list of error items, each
 * field mapped from JSON by Gson.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetPlanoMetricError(
        @SerializedName("error_type")
        var errorType: String? = null,

        @SerializedName("error_name")
        var errorName: String? = null,

        @SerializedName("error_items")
        var errorItems: List<WidgetPlanoMetricErrorItem>? = null
) : Serializable
