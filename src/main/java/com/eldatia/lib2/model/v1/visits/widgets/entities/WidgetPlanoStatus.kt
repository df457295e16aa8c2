/*
 * Holds three status strings keyed by SKU, shelf and scene; it is used as the status of
 * WidgetPlanoRealoItems.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so an enclosing WidgetPlanoRealoItems can still be Java-serialized.
 */
open class WidgetPlanoStatus(
    @SerializedName("by_sku")
    var bySku: String? = null,

    @SerializedName("by_shelf")
    var byShelf: String? = null,

    @SerializedName("by_scene")
    var byScene: String? = null
): Serializable
