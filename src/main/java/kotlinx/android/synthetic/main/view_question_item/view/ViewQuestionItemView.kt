// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_question_item used by QuestionsAdapter.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_question_item.view

import android.view.View
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

val View.questionText get() = findViewById<TextView>(R.id.questionText)
val View.answersRecycler get() = findViewById<EldaTiaRecyclerView>(R.id.answersRecycler)
