// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.view_answers_text_item used by AnswersAdapter.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.view_answers_text_item.view

import android.view.View
import android.widget.EditText
import com.eldatia.lib2.R
import com.google.android.material.textfield.TextInputLayout

val View.answerTextLayout get() = findViewById<TextInputLayout>(R.id.answerTextLayout)
val View.answerText get() = findViewById<EditText>(R.id.answerText)
