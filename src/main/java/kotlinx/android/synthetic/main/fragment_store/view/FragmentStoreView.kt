// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_store used by StoreItemView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_store.view

import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.TextView
import com.eldatia.lib2.R

val View.infoTitle get() = findViewById<TextView>(R.id.infoTitle)
val View.infoStatus get() = findViewById<TextView>(R.id.infoStatus)
val View.infoTime get() = findViewById<Chronometer>(R.id.infoTime)
val View.action get() = findViewById<Button>(R.id.action)
val View.reports get() = findViewById<Button>(R.id.reports)
