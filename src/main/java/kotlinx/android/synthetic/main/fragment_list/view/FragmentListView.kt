// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_list used by PageList.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_list.view

import android.view.View
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

val View.list get() = findViewById<EldaTiaRecyclerView>(R.id.list)
