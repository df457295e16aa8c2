// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.activity_intent used by IntentProviderActivity.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.activity_intent

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.eldatia.lib2.R

val Activity.backButton get() = findViewById<Button>(R.id.backButton)
val Activity.filterButton get() = findViewById<Button>(R.id.filterButton)
val Activity.titleText get() = findViewById<TextView>(R.id.titleText)
val Activity.logoLayout get() = findViewById<LinearLayout>(R.id.logoLayout)
