/*
 * Builds an outgoing copy of Questions, turning each Answer into an AnswerToSend. The secondary
 * constructor copies the fields one by one, and getQuestionsToSendList applies it across a list.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.presentation.support.extensions.storage.toRealm
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

open class QuestionsToSend(
        @SerializedName("question_index")
        var question_index: Long? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("type")
        var typeDeclaration: String? = null,
        @SerializedName("required")
        var required: Boolean = true,
        @SerializedName("answers")
        var answers: RealmList<AnswerToSend>? = null

) : RealmObject(), Serializable {

        /**
         * The copy holds freshly built AnswerToSend objects, not the source answer list.
         */
        constructor(questions: Questions)
                : this(
                questions.questionIndex,
                questions.name,
                questions.typeDeclaration,
                questions.required,
                answersToSend(questions.answers)
        )


        companion object {

                fun getQuestionsToSendList(questionsList: List<Questions>): List<QuestionsToSend> {

                        // Keeps input order with one result per question, and an empty input gives
                        // an empty list.
                        return questionsList.map { QuestionsToSend(it) }
                }


                private fun answersToSend(answers: RealmList<Answer>?): RealmList<AnswerToSend>? {
                        // Null stays null instead of becoming an empty list, so missing answers
                        // can be told apart from none.
                        if (answers == null) return null
                        val answersSend = answers.map { AnswerToSend(it) }
                        // toRealm packs the mapped Kotlin list back into the RealmList type the
                        // field requires.
                        return answersSend.toRealm()
                }
        }
}
