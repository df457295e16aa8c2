/*
 * Holds one category row: a clickable header and a list of child rows that is built once. On
 * creation it builds enough child rows for the largest category in the map, so any category can
 * bind to it, and the adapter hides the rows it does not need. A header click toggles the
 * children, with a fade-in and an arrow swap. A child click sends that row's displayed title and
 * drawable into the shared subject. collapse returns the row to its closed state before each
 * rebind.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans.include

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.eldatia.lib2.R
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment

import io.reactivex.subjects.Subject

class PlansHolder(itemView: View, dataList: HashMap<String, List<PlanedAssortment>>, private val click: Subject<Pair<String, Drawable?>>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Used only in init to scan every category's size.
     */
    private val titleList: ArrayList<String> = ArrayList(dataList.keys.sorted())
    private val context: Context = itemView.context
    private var plansParent: RelativeLayout = itemView.findViewById(R.id.plansParent)
    var groupTitle: TextView = itemView.findViewById(R.id.groupTitle)
    var groupSubTitle: TextView = itemView.findViewById(R.id.groupSubTitle)
    private var expander: ImageView = itemView.findViewById(R.id.expander)
    var childItems: LinearLayout = itemView.findViewById(R.id.childItems)

    init {
        childItems.visibility = View.GONE
        // create as many child rows as the largest category needs
        var childSize = 0
        // For category sizes 3, 7 and 2, this loop gives 7 child rows.
        for (i in 0 until titleList.size) {
            val size = dataList[titleList[i]]!!.size
            if (size > childSize) {
                childSize = size
            }
        }
        for (l in 0 until childSize) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = vi.inflate(R.layout.fragment_plans_view, null)

            val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Child rows get ids from 0 upward; onClick treats any view whose id is not
            // R.id.plansParent as a child row.
            v.id = l
            v.setOnClickListener(this)
            childItems.addView(v, lp)
        }
        plansParent.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        //if main view of holder is clicked we show hidden views
        if (id == R.id.plansParent) {
            // Here show is true when the children are currently visible, so a click hides them.
            val show = childItems.visibility == View.VISIBLE
            childItems.visibility = if (show) View.GONE else View.VISIBLE
            if (!show) {
                childItems.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
            }
            expander.setImageDrawable(ContextCompat.getDrawable(context, if (!show) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black))
        } else {
            // a plan sub item was clicked: emit its title and image
            val item = v.findViewById<TextView>(R.id.planItemTitle)
            // The values come from what the row currently shows, so they reflect the last binding.
            // The drawable may be null if no thumbnail was loaded.
            val itemTitle = item.text.toString()
            val planItemView = v.findViewById<ImageView>(R.id.planItemImage)
            val itemView = planItemView.drawable
            click.onNext(Pair(itemTitle, itemView))
        }
    }

    /**
     * The adapter calls this at the start of every bind.
     */
    fun collapse() {
        childItems.visibility = View.GONE
        expander.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_black))
    }
}
