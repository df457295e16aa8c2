// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_widget_shelf used by WidgetShelfView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_widget_shelf.view

import android.view.View
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.store.ViewChart

val View.viewChart get() = findViewById<ViewChart>(R.id.viewChart)
