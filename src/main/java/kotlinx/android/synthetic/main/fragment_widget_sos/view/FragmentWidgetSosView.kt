// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_widget_sos used by ReportSosMetricsAdapter (row holders).
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_widget_sos.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.store.ViewChartExt

val View.clickableRelativeLayout get() = findViewById<RelativeLayout>(R.id.clickableRelativeLayout)
val View.widgetDataRelativeLayout get() = findViewById<RelativeLayout>(R.id.widgetDataRelativeLayout)
val View.widgetTitleTextView get() = findViewById<TextView>(R.id.widgetTitleTextView)
val View.widgetSubTitleTextView get() = findViewById<TextView>(R.id.widgetSubTitleTextView)
val View.widgetSubSubTitleTextView get() = findViewById<TextView>(R.id.widgetSubSubTitleTextView)
val View.viewChartExt get() = findViewById<ViewChartExt>(R.id.viewChartExt)
val View.dataEmpty get() = findViewById<TextView>(R.id.dataEmpty)
val View.errorTextView get() = findViewById<TextView>(R.id.errorTextView)
