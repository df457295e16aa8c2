/*
 * A header variant of the percentage pie view in which every input to setData is nullable and two
 * subtitle lines show the plan and execution percentages. Null inputs fall back to zero in the
 * text fields, or leave the pie, the value and the badge as they were last set. The change badge
 * has three states: up, down and neutral. setOnClickListener forwards touches on the pie child to
 * the same listener as clicks on the view.
 */
package com.eldatia.lib2.presentation.impl.view.store

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedDoubleString
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedIntString
import kotlinx.android.synthetic.main.view_chart_header.view.*
import java.util.LinkedList
import kotlin.math.abs

class ViewChartHeader @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :RelativeLayout(context, attrs, defStyleAttr) {

    val diffBackground = ContextCompat.getDrawable(context!!, R.drawable.diff_background)
    val diffUpBackground = ContextCompat.getDrawable(context!!, R.drawable.diff_up_background)
    val diffDownBackground = ContextCompat.getDrawable(context!!, R.drawable.diff_down_background)
    val diffUpArrow = R.drawable.ic_arrow_up
    val diffDownArrow = R.drawable.ic_arrow_down

    init {
        View.inflate(context, R.layout.view_chart_header, this)
    }

    private fun setupDiff(diff: Double) {
        // Only the magnitude is shown, formatted with decimals and without a percent sign.
        valueDiff.text = abs(diff).toFormatedDoubleString()

        // Zero gets the neutral background, and passing 0 for every compound drawable removes any
        // arrow left from an earlier call.
        if (diff > 0) {
            valueDiff.background = diffUpBackground
            valueDiff.setCompoundDrawablesRelativeWithIntrinsicBounds(diffUpArrow, 0, 0, 0)
        } else if (diff < 0) {
            valueDiff.background = diffDownBackground
            valueDiff.setCompoundDrawablesRelativeWithIntrinsicBounds(diffDownArrow, 0, 0, 0)
        } else {
            valueDiff.background = diffBackground
            valueDiff.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun setupChart(value: Float) {
        chartData.set(LinkedList<Pair<Float,Int>>(
            listOf(
            Pair(value, ContextCompat.getColor(context, R.color.violet90)),
            Pair(1 - value, ContextCompat.getColor(context, R.color.gray20))
        )))
    }

    fun setName(v: String) {
        chartName.text = v
    }

    fun setData(percent: Double?, value: Double?, valueDiff: Double?, previousValue: Double?, plan: Double?, matrix_type: String?) {
        // The fallbacks differ. A null plan renders as "0%", while a null percent or previousValue
        // renders as "0.0%", because the Elvis operator yields 0 and 0.0 respectively.
        widgetSubSubTitleTextView.text = context.getString(R.string.plan) + ": " + (plan?.toFormatedIntString() ?: 0) + "%"
        widgetSubTitleTextView.text = context.getString(R.string.execution) + ": " + (percent?.toFormatedDoubleString() ?: 0.0) + "%"
        // When value is null, the pie and valueData keep their previous contents instead of being
        // cleared. Inside the block, value is smart-cast to non-null for setupChart.
        value?.let { v ->
            setupChart(value.toFloat() / 100f)
            valueData.text = "${abs(v).toFormatedDoubleString()}%"
        }
        // When valueDiff is null, the badge keeps its earlier text and styling.
        valueDiff?.let { setupDiff(valueDiff) }

        valuePrevious.text = "(" + (previousValue?.toFormatedDoubleString() ?: 0.0) + "%)"

    }

    /**
     * "%d%%" formats an integer followed by a literal percent sign, so 42 gives "42%".
     */
    public val percentageStringFormat = "%d%%"

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The lambda returns true for every event, so the pie consumes all touches. The listener
        // fires on press and receives the pie as v.
        chartData.pie.setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                l?.onClick(v)
            }
            true
        }
    }
}
