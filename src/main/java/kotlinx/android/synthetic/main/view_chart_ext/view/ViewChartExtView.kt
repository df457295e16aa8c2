// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_chart_ext used by ViewChartExt.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_chart_ext.view

import android.view.View
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.store.ChartRelativeLayout

val View.chartName get() = findViewById<TextView>(R.id.chartName)
val View.chartData get() = findViewById<ChartRelativeLayout>(R.id.chartData)
val View.valueData get() = findViewById<TextView>(R.id.valueData)
val View.valueDiff get() = findViewById<TextView>(R.id.valueDiff)
val View.valuePrevious get() = findViewById<TextView>(R.id.valuePrevious)
