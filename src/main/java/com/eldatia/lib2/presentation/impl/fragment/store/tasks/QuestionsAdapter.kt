/*
 * Lists questions, each row showing its name and an AnswersAdapter with that question's answers.
 * Holder.set makes a new PublishSubject on every bind and maps each answer event into the shared
 * result subject as a Questions copy holding just that answer, paired with its flag.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.getTasks.entities.Answer
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.realm.RealmList
import kotlinx.android.synthetic.main.view_question_item.view.*
import java.util.LinkedList

class QuestionsAdapter(
        questions: LinkedList<Questions>,
        val result: Subject<Pair<Questions, Boolean>>
) : EldaTiaRecyclerViewAdapter<Questions>(questions) {
    /**
     * Every row uses the same holder, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Questions> =
            Holder(parent, result)

    class Holder(parent: ViewGroup, val result: Subject<Pair<Questions, Boolean>>) : EldaTiaViewHolder<Questions>(
            LayoutInflater.from(parent.context).inflate(R.layout.view_question_item, parent, false)
    ) {

        override fun set(data: Questions) {
            itemView.questionText.text = data.name
            val subject = PublishSubject.create<Pair<Answer?, Boolean>>()
            subject.subscribe {
                // Example: selecting answer A of a question emits (Questions with the same index,
                // name, type and required, answers [A], true).
                result.onNext(
                        Questions(data.questionIndex, data.name, data.typeDeclaration,
                                data.required, RealmList<Answer>(it.first)) to it.second
                )
            }.isDisposed
            itemView.answersRecycler.setVerticalAdapter(
                    AnswersAdapter(LinkedList(data.answers), data.type, subject)
            )
        }
    }
}
