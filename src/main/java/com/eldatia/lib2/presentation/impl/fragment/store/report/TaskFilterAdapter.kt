/*
 * Feeds task names into a list-style view, one TextView row per task, recycling rows that are
 * passed back in. getItem returns null and getItemId returns 0, so callers must identify a
 * selection by its position in the task list.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.getTasks.entities.Task

class TaskFilterAdapter(val context : Context, private var listOfTasks : List<Task>) :
    BaseAdapter() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: TextView
        val row: View
        // A new row is inflated only when there is no recycled view. Otherwise the stored TextView
        // tag is reused.
        if (convertView == null) {
            row = mInflater.inflate(R.layout.report_filter_spiner_text_view, parent, false)
            view = row as TextView
            // the row itself is a TextView and serves as its own holder
            view.tag = view
        } else {
            row = convertView
            view = row.tag as TextView
        }
        // The position must lie within the task list, or this throws.
        view.text = listOfTasks[position].name
        return row
    }

    override fun getCount(): Int {
        return listOfTasks.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }
}
