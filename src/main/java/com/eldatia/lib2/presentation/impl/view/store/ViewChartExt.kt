/*
 * A compound view, inflated from its own layout, that shows one named percentage as a two-slice
 * pie with the current value, a signed change badge and the previous value as text. setData drives
 * the whole display: it turns the percentage into a fraction for the pie, styles the badge by the
 * sign of the change, and formats the texts. setOnClickListener also wires the pie child, so a
 * touch on the pie reaches the same listener as a click on the view.
 */
package com.eldatia.lib2.presentation.impl.view.store

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedIntString
import kotlinx.android.synthetic.main.view_chart_ext.view.*
import java.util.LinkedList
import kotlin.math.abs

class ViewChartExt @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The badge drawables are loaded once here and reused on every setupDiff call. The arrows are
     * kept as resource ids because the compound-drawable setter takes ids, where 0 means no
     * drawable.
     */
    val diffUpBackground = ContextCompat.getDrawable(context!!, R.drawable.diff_up_background)
    val diffDownBackground = ContextCompat.getDrawable(context!!, R.drawable.diff_down_background)
    val diffUpArrow = R.drawable.ic_arrow_up
    val diffDownArrow = R.drawable.ic_arrow_down

    init {
        View.inflate(context, R.layout.view_chart_ext, this)
    }

    private fun setupDiff(diff: Double) {
        valueDiff.text = "${abs(diff).toFormatedIntString()}%"
        // A change of exactly 0 takes the up styling, because the test is >= 0. The text shows
        // only the magnitude, so the sign is carried by the background and the arrow alone.
        if (diff >= 0) {
            valueDiff.background = diffUpBackground
            valueDiff.setCompoundDrawablesRelativeWithIntrinsicBounds(diffUpArrow, 0, 0, 0)
        } else {
            valueDiff.background = diffDownBackground
            valueDiff.setCompoundDrawablesRelativeWithIntrinsicBounds(diffDownArrow, 0, 0, 0)
        }
    }

    private fun setupChart(value: Float) {
        // Each pair is a (fraction, color) slice, and the grey slice is the remainder. For
        // example, 0.42 gives slices of 0.42 and 0.58.
        chartData.set(LinkedList<Pair<Float,Int>>(listOf(
            Pair(value, ContextCompat.getColor(context, R.color.violet90)),
            Pair(1 - value, ContextCompat.getColor(context, R.color.gray20))
        )))
    }

    fun setName(v: String) {
        chartName.text = v
    }

    fun setData(value: Double, valueDiff: Double, previousValue: Double) {
        // The value arrives as a percentage, so 42.0 becomes 0.42 for the pie.
        setupChart(value.toFloat() / 100f)
        setupDiff(valueDiff)
        valueData.text = "${abs(value).toFormatedIntString()}%"
        valuePrevious.text = "${context.getString(R.string.previous_visit)}: ${previousValue.toFormatedIntString()}%"
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The lambda returns true for every event, so the pie consumes all touches. The listener
        // fires on ACTION_DOWN rather than on release, and it receives the pie as v, not this
        // view.
        chartData.pie.setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                l?.onClick(v)
            }
            true
        }
    }
}
