// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_visit_stripe used by VisitStripeView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_visit_stripe

import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

val Fragment.list get() = view!!.findViewById<EldaTiaRecyclerView>(R.id.list)
