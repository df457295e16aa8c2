// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_main_holder used by PageList.Holder.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_main_holder.view

import android.view.View
import android.widget.TextView
import com.eldatia.lib2.R

val View.nameTextView get() = findViewById<TextView>(R.id.nameTextView)
val View.distanceTextView get() = findViewById<TextView>(R.id.distanceTextView)
val View.stateTextView get() = findViewById<TextView>(R.id.stateTextView)
