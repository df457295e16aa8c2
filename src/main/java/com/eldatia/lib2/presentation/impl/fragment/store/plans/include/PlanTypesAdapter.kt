/*
 * Adapts an array of PlanType to a spinner. ArrayAdapter inflates and recycles the platform rows,
 * and both view methods then replace its default toString text with the type's name.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans.include

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.eldatia.lib2.model.getPlanType.PlanType

/**
 * Spinner adapter for the plan type filter; each row shows the plan type's name.
 */
class PlanTypesAdapter(context: Context, private val planTypes: Array<PlanType>) :
        ArrayAdapter<PlanType>(context, android.R.layout.simple_spinner_item, planTypes) {

    /**
     * Gives the opened list its own platform row layout instead of reusing the closed row's.
     */
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds because the platform row layout's root is a TextView.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = planTypes[position].name
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = planTypes[position].name
        return view
    }
}
