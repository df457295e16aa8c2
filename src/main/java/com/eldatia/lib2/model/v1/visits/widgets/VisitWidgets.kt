/*
 * Gson-mapped set of widgets for a visit, with a lookup by widget type.
 */
package com.eldatia.lib2.model.v1.visits.widgets

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.visits.widgets.entities.Widget

import java.io.Serializable

open class VisitWidgets : Serializable {
    @SerializedName("id")
    var id: String = AppApp.get().createUUID()

    @SerializedName("widgets")
    var widgets: List<Widget>? = null

    /**
     * Returns only the first match, so later duplicates stay hidden; returns null if widgets is
     * null.
     */
    fun getByWidgetType(widgetType: String): Widget? {
        return widgets?.firstOrNull { it.widgetType == widgetType }
    }
}
