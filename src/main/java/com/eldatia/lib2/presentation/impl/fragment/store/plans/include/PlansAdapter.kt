/*
 * Shows one collapsible row per category of planned assortment, ordered by sorted category key.
 * Each holder builds its child rows once. Binding collapses the row, sets the title and item
 * count, shows only as many child rows as the category has, and fills in product names and
 * thumbnails. Child clicks go out through the subject passed to every holder.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans.include

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.presentation.support.extensions.common.loadThumbFromFile

import io.reactivex.subjects.Subject

class PlansAdapter(private val dataList: HashMap<String, List<PlanedAssortment>>, private var click: Subject<Pair<String, Drawable?>>) : RecyclerView.Adapter<PlansHolder>() {

    /**
     * Sorting fixes which category each position maps to; the holder sorts the same keys on its
     * own.
     */
    private var categories: ArrayList<String> = ArrayList(dataList.keys.sorted())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlansHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.fragment_plans_holder, parent, false)
        return PlansHolder(v, dataList, click)
    }

    override fun onBindViewHolder(holder: PlansHolder, position: Int) {
        val title = categories[position]
        // A recycled holder may still be expanded from an earlier position, so it is closed before
        // reuse.
        holder.collapse()
        holder.groupTitle.text = title
        holder.groupSubTitle.text = dataList[title]!!.size.toString()
        val childrenCount = holder.childItems.childCount
        // All rows are shown again first, because a recycled holder may still hide rows from a
        // shorter category.
        for (i in 0 until childrenCount) {
            val child = holder.childItems.getChildAt(i)
            child.visibility = View.VISIBLE
        }
        //hide the view without data
        val childSize = dataList[title]!!.size
        // With 6 child rows and a 2-item category, rows 2 to 5 are hidden.
        if (childSize < childrenCount) {
            for (i in childSize until childrenCount) {
                val child = holder.childItems.getChildAt(i)
                child.visibility = View.GONE
            }
        }

        // This assumes childSize is at most childrenCount, which holds because the holder builds
        // rows for the largest category.
        for (i in 0 until childSize) {
            val child = holder.childItems.getChildAt(i)
            val itemTitle = child.findViewById<TextView>(R.id.planItemTitle)//child item
            itemTitle.text = dataList[title]!![i].productName
            val productRepo = AppRepo.products.select("id", dataList[title]!![i].productId).firstOrNull()
            // If no product matches the id, the image is not set and keeps whatever an earlier
            // binding loaded.
            productRepo?.let {
                val itemImage = child.findViewById<ImageView>(R.id.planItemImage)
                itemImage.loadThumbFromFile(it.id)
            }
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

}
