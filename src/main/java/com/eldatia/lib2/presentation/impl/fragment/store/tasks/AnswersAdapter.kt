/*
 * Shows the answers of one question as radio buttons, check boxes or text fields, chosen by the
 * question type, and reports each change to the given subject as a pair of answer and flag. The
 * view type is the layout id from type(), and viewHolder inflates that layout and builds a holder
 * whose set fills the row from an answer. onBindViewHolder then wires the listeners. For select,
 * the adapter-wide lastChecked and lastCheckedAnswer keep a single radio button checked across
 * rows, and a switch emits false for the old answer before true for the new one.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.getTasks.entities.Answer
import com.eldatia.lib2.model.v1.getTasks.entities.AnswerType
import com.eldatia.lib2.model.v1.getTasks.entities.QuestionType
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.view_answers_multiselect_item.view.*
import kotlinx.android.synthetic.main.view_answers_select_item.view.*
import kotlinx.android.synthetic.main.view_answers_text_item.view.*
import java.util.LinkedList

class AnswersAdapter(
    private val answers: LinkedList<Answer>,
    private val questionType: QuestionType,
    private val result: Subject<Pair<Answer?, Boolean>>
) : EldaTiaRecyclerViewAdapter<Answer>(answers) {
    /**
     * Radio button of the currently selected row, unchecked when another row is tapped; null while
     * that row is recycled to show another answer.
     */
    private var lastChecked: RadioButton? = null
    /**
     * Answer of the selected row; once set it is never cleared, so from then on the stored
     * isAnswered flags no longer decide which button is checked.
     */
    private var lastCheckedAnswer: Answer? = null

    /**
     * Every row of one adapter shares one view type, the layout id of the question type, for
     * example view_answers_select_item for select.
     */
    override fun getItemViewType(position: Int) = questionType.type()

    /**
     * viewType is not read, since it comes from the same questionType and always matches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Answer> =
            questionType.viewHolder(parent)

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Answer>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = answers[position]
        when (questionType) {
            QuestionType.select -> holder.itemView.selectButton.apply {
                // Restores the current selection, or before any the stored one, and records it as
                // the current one, so a later click on another row clears it. A recycled row
                // showing another answer is unchecked and no longer the current one.
                isChecked = if (lastCheckedAnswer == null) item.isAnswered else item == lastCheckedAnswer
                if (isChecked) {
                    lastChecked = this
                    lastCheckedAnswer = item
                } else if (lastChecked == this) lastChecked = null
                // Example: with A selected, tapping B unchecks A's button, emits (A, false), makes
                // B current, then emits (copy of B, true); tapping A again emits only (copy of A,
                // true).
                holder.itemView.selectButton.setOnClickListener { _ ->
                    val answerSend = Answer(item.index, item.name, item.typeDeclaration)
                    // A radio button stays checked when tapped again, so that tap keeps the
                    // selection.
                    if (lastCheckedAnswer == null) {
                        // The first selection emits only the new answer, with no false event
                        // before it.
                        lastChecked = this
                        lastCheckedAnswer = item
                    } else if (this != lastChecked) {
                        // If A's row was recycled, lastChecked is null here, so nothing is
                        // unchecked but (A, false) is still emitted.
                        lastChecked?.isChecked = false
                        result.onNext(lastCheckedAnswer to false)
                        lastChecked = this
                        lastCheckedAnswer = item
                    }
                    result.onNext(answerSend to this.isChecked)
                }
            }

            // The box has already toggled when the click arrives, so unchecking emits false; the
            // stored isAnswered is not changed.
            QuestionType.multiselect -> holder.itemView.answerCheckBox.setOnClickListener { view ->
                val cb = (view as CheckBox)
                result.onNext(Answer(item.index, item.name, item.typeDeclaration) to cb.isChecked)
            }

            // Every edit emits an answer whose name is the current text; the flag is true only for
            // non-blank text, so "  " gives false.
            // The watcher is kept in the tag, so a rebind of the row removes it first.
            QuestionType.text -> holder.itemView.answerText.addTextChangedListener(object : TextWatcher {
                // The answer carries the whole current text, not only the changed span, so the
                // last event always holds the full input.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    result.onNext(
                            Answer(item.index, text.toString(), item.typeDeclaration) to text.isNullOrBlank().not()
                    )
                }

                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            }.also { holder.itemView.answerText.tag = it })
        }
    }

    /**
     * The lambda inflates without attaching, leaving that to the RecyclerView.
     */
    fun QuestionType.viewHolder(parent: ViewGroup): EldaTiaViewHolder<Answer> {
        val getView = { id: Int ->
            LayoutInflater.from(parent.context).inflate(id, parent, false)
        }

        return when (this) {
            QuestionType.select -> object : EldaTiaViewHolder<Answer>(getView(type())) {
                // The answer index is kept in the button's tag; nothing shown here reads it.
                override fun set(data: Answer) {
                    itemView.selectButton.text = data.name
                    itemView.selectButton.tag = data.index
                }
            }

            QuestionType.multiselect -> object : EldaTiaViewHolder<Answer>(getView(type())) {
                override fun set(data: Answer) {
                    itemView.answerCheckBox.text = data.name
                    // The box starts from the stored flag, so a row rebound later shows that flag
                    // rather than the last tap.
                    itemView.answerCheckBox.isChecked = data.isAnswered
                }
            }

            QuestionType.text -> object : EldaTiaViewHolder<Answer>(getView(type())) {
                override fun set(data: Answer) {
                    (itemView.answerText.tag as? TextWatcher)?.let { itemView.answerText.removeTextChangedListener(it) }
                    val hint = data.name
                    // An answered row shows the name as its text; an unanswered one shows it only
                    // as the hint.
                    if (data.isAnswered) {
                        itemView.answerText.setText(hint)
                    } else {
                        itemView.answerTextLayout.hint = hint
                    }

                    itemView.answerText.apply {
                        inputType = when (data.type) {
                            AnswerType.text -> InputType.TYPE_CLASS_TEXT
                            // The signed flag lets numeric input take a leading minus, so "-5" can
                            // be typed.
                            AnswerType.number -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                        }
                    }
                }
            }
        }
    }

    /**
     * The when covers all three question types, so it needs no else branch.
     */
    fun QuestionType.type(): Int = when (this) {
        QuestionType.select -> R.layout.view_answers_select_item
        QuestionType.multiselect -> R.layout.view_answers_multiselect_item
        QuestionType.text -> R.layout.view_answers_text_item
    }

    private class NoSuchRecyclerViewTypeException : RuntimeException("There is no such view type.")
}
