// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_scene used by ViewScene.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_scene.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatia.lib2.R

val View.text get() = findViewById<TextView>(R.id.text)
val View.image get() = findViewById<ImageView>(R.id.image)
