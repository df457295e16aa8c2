/*
 * Holds one widget entry that Gson reads from JSON, binding each property to the snake_case key in
 * its SerializedName annotation. It nests a WidgetPlanoData object, macro categories, a total,
 * products and tasks.
 */
package com.eldatia.lib2.model.v1.visits.widgets.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use. A key
 * missing from the JSON then keeps its default: null everywhere except isError, which stays false.
 */
open class WidgetData(
        @SerializedName("data")
        var data: WidgetPlanoData? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("main")
        var main: Boolean? = null,
        @SerializedName("plan")
        var plan: Double? = null,
        @SerializedName("percent")
        var percent: Double? = null,
        @SerializedName("is_error")
        var isError: Boolean? = false,
        @SerializedName("matrix_type_name")
        var matrixTypeName: String? = null,
        @SerializedName("matrix_type")
        var matrixType: String? = null,

        @SerializedName("macro_categories")
        var macroCategories: List<WidgetMacroCategory>? = null,
        @SerializedName("total")
        var total: WidgetTotal? = null,
        @SerializedName("products")
        var products: List<WidgetProduct>? = null,
        @SerializedName("tasks")
        var widgetTasks: List<WidgetTask>? = null
) : Serializable
