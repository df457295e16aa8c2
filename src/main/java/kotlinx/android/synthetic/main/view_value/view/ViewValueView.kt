// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_value used by ViewValue.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_value.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldatia.lib2.R

val View.valueName get() = findViewById<TextView>(R.id.valueName)
val View.valueData get() = findViewById<TextView>(R.id.valueData)
val View.valueDiff get() = findViewById<TextView>(R.id.valueDiff)
val View.dataGroup get() = findViewById<RelativeLayout>(R.id.dataGroup)
val View.dataEmpty get() = findViewById<TextView>(R.id.dataEmpty)
