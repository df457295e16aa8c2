/*
 * A RelativeLayout that inflates a pie chart and draws a set of value and colour pairs as plain
 * slices. The constructor turns off the description, the centre hole and the entry labels. set
 * replaces the data and also turns off the legend, tap highlighting and rotation.
 */
package com.eldatia.lib2.presentation.impl.view.store

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.eldatia.lib2.R

class ChartRelativeLayout : RelativeLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        View.inflate(context, R.layout.chart, this)

        findViewById<PieChart>(R.id.pie).description.isEnabled = false
        findViewById<PieChart>(R.id.pie).isDrawHoleEnabled = false
        findViewById<PieChart>(R.id.pie).setDrawEntryLabels(false)
    }

    /**
     * Exposed as a plain View so callers can attach listeners to the chart itself.
     */
    val pie: View
        get() = findViewById<PieChart>(R.id.pie)

    /**
     * Slices and colours are matched by index: for example, [(0.42, blue), (0.58, grey)] gives two
     * entries, 0.42 in blue and 0.58 in grey. The chart is cleared before the new data is
     * assigned, so earlier slices never linger.
     */
    fun set(data: List<Pair<Float, Int>>) {

        val d1 = ArrayList<PieEntry>(data.size)
        for (l in data) d1.add(PieEntry(l.first))

        val d2 = ArrayList<Int>(data.size)
        for (l in data) d2.add(l.second)

        val dataSet = PieDataSet(d1, null)
        dataSet.colors = d2
        dataSet.setDrawValues(false)

        findViewById<PieChart>(R.id.pie).clear()
        findViewById<PieChart>(R.id.pie).data = PieData(dataSet)
        findViewById<PieChart>(R.id.pie).legend.isEnabled = false
        findViewById<PieChart>(R.id.pie).isHighlightPerTapEnabled = false
        findViewById<PieChart>(R.id.pie).isRotationEnabled = false
    }
}
