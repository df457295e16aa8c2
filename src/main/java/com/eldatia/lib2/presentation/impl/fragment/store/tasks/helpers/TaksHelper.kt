/*
 * Holds the report-kind string keys and picks a task colour. One overload grades a single ratio
 * into green, yellow or red bands, and the other compares fact against plan.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers

import android.content.Context

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.eldatia.lib2.R

val reportSos = "sos"
val reportPlanogramm = "planogramm"
val reportOsaOnShelf = "osa_on_shelf"
val reportOsaFacing = "osa_facing"
val reportOsaSku = "osa_sku"

@ColorInt
fun taskValueColor(context: Context, value: Double) = when {
    // For example, 0.95 gives green, 0.6 gives yellow and 0.49 gives red, because the first
    // matching branch wins.
    value >= 0.9 -> ContextCompat.getColor(context, R.color.task_green)
    value >= 0.5 -> ContextCompat.getColor(context, R.color.task_yellow)
    else -> ContextCompat.getColor(context, R.color.task_red)
}

@ColorInt
fun taskValueColor(context: Context, plan: Double, fact: Double) = when {
    // Only a strict excess counts as green, so equal plan and fact, such as 10 and 10, gives red.
    fact > plan -> ContextCompat.getColor(context, R.color.task_green)
    else -> ContextCompat.getColor(context, R.color.task_red)
}
