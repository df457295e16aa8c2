// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_photo used by ViewPhoto.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_photo.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.PhotoWithRealogrammView

val View.image get() = findViewById<ImageView>(R.id.image)
val View.index get() = findViewById<TextView>(R.id.index)
val View.state get() = findViewById<TextView>(R.id.state)
val View.realogrammView get() = findViewById<PhotoWithRealogrammView>(R.id.realogrammView)
