/*
 * Realm question entity parsed from JSON. It turns the raw type string into an enum and records
 * answered state through AnsweredQuestions.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

open class Questions(
    @SerializedName("question_index")
    var questionIndex: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var typeDeclaration: String? = null,
    @SerializedName("required")
    var required: Boolean = true,
    @SerializedName("answers")
    var answers: RealmList<Answer>? = null

): RealmObject(), Serializable {

    /**
     * valueOf throws unless typeDeclaration exactly matches a QuestionType constant name, so
     * "Select" fails.
     */
    val type: QuestionType
        get() = QuestionType.valueOf(typeDeclaration!!)

    /**
     * Only the first answer carries the flag, and the whole question is then passed to
     * AnsweredQuestions.update under the visit and task ids.
     */
    fun setAnswered(visitId: String, taskId: String?, isAnswered: Boolean) {
        answers?.first()?.isAnswered = isAnswered
        AnsweredQuestions.update(visitId, taskId, this)
    }
}
