// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_scene_types used by SceneTypeView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_scene_types

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

val Fragment.choseTypeTextView get() = view!!.findViewById<TextView>(R.id.choseTypeTextView)
val Fragment.list get() = view!!.findViewById<EldaTiaRecyclerView>(R.id.list)
val Fragment.delete get() = view!!.findViewById<Button>(R.id.delete)
