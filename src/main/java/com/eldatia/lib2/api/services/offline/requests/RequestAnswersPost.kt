/*
 * Persists, through Realm, a queued request that posts a visit's answers, keeping the questions as
 * one Gson JSON string. Callers build that string with questionsListToString, and get() parses it
 * back. The init block schedules the first run for the current moment and sets timeoutBeforeExec
 * to 60000.
 */
package com.eldatia.lib2.api.services.offline.requests

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime

open class RequestAnswersPost (var visitId: String? = null,
                                    var sourceId: String? = null,
                                    var questions: String? = null) :
    RealmObject(), Request {

    class QuestionsList (var questions: List<Questions>? = null)

    companion object {
        /**
         * The list is wrapped in QuestionsList so the JSON is an object with a questions field,
         * which is the shape get() parses.
         */
        fun questionsListToString(questions: List<Questions>): String {
            val questionsList: QuestionsList = QuestionsList(questions)
            val list: String = Gson().toJson(questionsList)
            return list
        }
    }

    /*
    переводит в ArrayList
     */
    fun RealmList<Questions>.toListCorrect(): List<Questions> = toList()


    /*
    возвращает ArrayList
     */
    fun get(): List<Questions>? {
        return Gson().fromJson(questions, QuestionsList::class.java).questions
    }

    @PrimaryKey
    override var timeCreate: Long = 0

    override var timeoutBeforeExec: Long = 0

    override var nextExec: Long = 0

    override var error: String? = null

    override var counter: Int = 0

    override val name: String
        get() = AppApp.get().getString(R.string.save_questions)

    init {
        // The key comes from nextTimeCreate, so two answer posts made in the same millisecond
        // still get distinct primary keys.
        timeCreate = nextTimeCreate()
        timeoutBeforeExec = 60000L
        nextExec = DateTime.now().millis
    }

}
