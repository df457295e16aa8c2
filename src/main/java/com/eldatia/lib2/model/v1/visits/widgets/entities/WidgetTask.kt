/*
 * Groups a task id with its WidgetProduct list and macro categories, read by Gson from task_id,
 * products and macro_categories.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class WidgetTask(
    @SerializedName("products")
    var products: List<WidgetProduct>? = null,

    @SerializedName("task_id")
    var taskId: String? = null,

    @SerializedName("macro_categories")
    var macroCategories: List<WidgetMacroCategory>? = null

): Serializable
