// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_answers_select_item used by AnswersAdapter.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_answers_select_item.view

import android.view.View
import android.widget.RadioButton
import com.eldatia.lib2.R

val View.selectButton get() = findViewById<RadioButton>(R.id.selectButton)
