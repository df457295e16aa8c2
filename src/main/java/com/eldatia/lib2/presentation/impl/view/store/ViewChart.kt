/*
 * A compound view that shows a named percentage as a two-slice pie and a value label, with an
 * optional up or down change label and arrow. Its name and value can come from XML attributes,
 * which are read in setParameters during construction. setData fills the chart and labels and
 * swaps the empty placeholder for the data group. hideData reverses that swap.
 */
package com.eldatia.lib2.presentation.impl.view.store

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.tools.WindowTools
import java.util.LinkedList

class ViewChart : RelativeLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        View.inflate(context, R.layout.view_chart, this)

        setParameters(attrs)
    }

    private fun setParameters(attrs: AttributeSet?) {

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ViewChart)

        // Each attribute sits in its own try block, so a missing name, whose null fails the !!
        // check, skips only that attribute and not the rest.
        try { setName(attributes.getString(R.styleable.ViewChart_name)!!) } catch (t: Throwable) {}
        try { setColor(attributes.getColor(R.styleable.ViewChart_color, Color.BLACK)) } catch (t: Throwable) {}
        try {
            // -1 marks the data attribute as absent, so the view then keeps its XML default state
            // instead of calling setData.
            val data = attributes.getInt(R.styleable.ViewChart_data, -1)
            if (data != -1) setData(data)
        } catch (t: Throwable) {}

        // A TypedArray must be recycled after use; this runs after all three reads.
        attributes.recycle()
    }

    fun setName(v: String) {
        findViewById<TextView>(R.id.chartName) .text = v
    }

    fun setColor(v: Int) {


    }

    /**
     * vData is a percentage. For example, setData(42, -5) draws slices of 0.42 and 0.58, shows
     * "42%", shows "5%" because vDiff is non-zero, and gives the change label the down arrow and
     * text colour downColor.
     */
    fun setData(vData: Int, vDiff: Int = 0, upColor: Int = colorBlue, downColor: Int = colorRed) {

        set(vData.toFloat() / 100f)

        findViewById<TextView>(R.id.valueData) .text = String.format("%d%%", Math.abs(vData))
        findViewById<TextView>(R.id.valueDiff).text = String.format("%d%%", Math.abs(vDiff))
        findViewById<TextView>(R.id.valueDiff).visibility = if (vDiff == 0) { View.GONE } else { View.VISIBLE }

        var drawable: Drawable? = null
        if (vDiff > 0) {
            drawable = context.getDrawable(R.drawable.arrow_up_red)!!
            WindowTools.setColor(drawable!!, upColor)
            findViewById<TextView>(R.id.valueDiff).setTextColor(upColor)
        }
        if (vDiff < 0) {
            drawable = context.getDrawable(R.drawable.arrow_down_blue)!!
            WindowTools.setColor(drawable!!, downColor)
            findViewById<TextView>(R.id.valueDiff).setTextColor(downColor)
        }
        // Passing null when vDiff is zero clears any arrow left from an earlier call.
        findViewById<TextView>(R.id.valueDiff).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null)

        showData()
    }

    /**
     * The second slice is the remainder, 1 - v, so the two slices always sum to 1.
     */
    private fun set(v: Float) {
        findViewById<ChartRelativeLayout>(R.id.chartData).set(LinkedList(listOf(
            Pair(v, ContextCompat.getColor(context, R.color.chartBlue)),
            Pair(1f - v, ContextCompat.getColor(context, R.color.chartBack))
        )))
    }

    private fun showData()  {
        findViewById<RelativeLayout>(R.id.dataGroup).visibility = View.VISIBLE
        findViewById<TextView>     (R.id.dataEmpty).visibility = View.GONE
    }

    fun hideData()  {
        findViewById<RelativeLayout>(R.id.dataGroup).visibility = View.INVISIBLE
        findViewById<TextView>     (R.id.dataEmpty).visibility = View.VISIBLE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        if (l == null) {
            findViewById<ChartRelativeLayout>(R.id.chartData).pie.setOnTouchListener(null)
            return
        }
        // The pie consumes every touch event, and the click fires on ACTION_DOWN, that is on press
        // rather than release, with the pie as the view passed to onClick.
        findViewById<ChartRelativeLayout>(R.id.chartData).pie.setOnTouchListener { view, motionEvent ->

            if (motionEvent.action == MotionEvent.ACTION_DOWN) l!!.onClick(view)
            true
        }
    }

    /**
     * Kotlin runs property initialisers before a secondary constructor's body, so these defaults
     * for setData are already set when setParameters calls setData during construction.
     */
    var colorRed  = ContextCompat.getColor(context, R.color.arrow_red)
    var colorBlue = ContextCompat.getColor(context, R.color.arrow_blue)

}
