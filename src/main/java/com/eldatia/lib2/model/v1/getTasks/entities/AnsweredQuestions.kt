/*
 * Keeps, per visit and task, the questions whose answers were recorded, stored through
 * AppRepo.answeredQuestions under the key visitId + taskId. update reads the stored list with get,
 * merges one question's first answer into it and writes the result back, or creates a new record
 * through add when none is stored. mix copies stored answer names and flags onto a fresh question
 * list, matching questions by questionIndex and answers by index.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.presentation.support.extensions.storage.toRealm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class AnsweredQuestions(
	@SerializedName("visitId")
	var visitId: String? = null,
	@SerializedName("taskId")
	var taskId: String? = null,
	@SerializedName("questions")
	var questions: RealmList<Questions>? = null
) : RealmObject(), Serializable, Repo.Obj {

	companion object {

		fun get(visitId: String, taskId: String?): RealmList<Questions>? {

			// The key is plain string concatenation, so visit "v1" with task "t2" gives "v1t2",
			// and a null taskId adds the text "null".
			val result = AppRepo.answeredQuestions.selectWithId(visitId + taskId)
			return result?.questions

		}

		fun countWithVisitId(visitId: String): Long {
			return AppRepo.answeredQuestions.count("visitId", visitId)
		}

		// Merges the first answer of the given question into the stored answers of the visit/task
		fun update(visitId: String, taskId: String?, question: Questions) {

			val answeredQuestions = get(visitId, taskId)
			val answer = question.answers?.firstOrNull()
			val answeredQuestion = answeredQuestions?.firstOrNull { q -> q.questionIndex == question.questionIndex }

			if (answeredQuestion != null) {

				val a = answeredQuestion.answers?.firstOrNull { r -> r.index == answer?.index }

				if (a != null) {

					a.isAnswered = answer?.isAnswered ?: false
					
					// Answers no longer marked answered are dropped from the stored question.
					if (!a.isAnswered) {
						answeredQuestion.answers?.remove(a)
					}

					a.name = answer?.name

				} else {

					answeredQuestion.answers?.add(answer)

				}

			} else {

				// A question not yet stored is added whole, with all its answers.
				answeredQuestions?.add(question)

			}

			if (answeredQuestions != null) {

				AppRepo.answeredQuestions.update(AnsweredQuestions(visitId, taskId, answeredQuestions)
					.apply { id = visitId + taskId })

			} else {

				// No record exists yet, so a new one is created holding just this question.
				add(visitId, taskId, RealmList(question))

			}

		}

		fun add(visitId: String?, taskId: String?, questions: List<Questions>?) {

			AppRepo.answeredQuestions.insert(AnsweredQuestions(visitId, taskId, questions?.toRealm())
				.apply { id = visitId + taskId })

		}

		// Copies name and answered state from the stored answers onto the matching answers of the questions
		fun mix(questions: List<Questions>?, answeredQuestions: List<Questions>?): List<Questions> {

			// The list is new but its items are the caller's question objects, so the copied
			// values change them too.
			val result = questions?.toMutableList() ?: mutableListOf()

			answeredQuestions?.forEach { q ->

				result.firstOrNull { it.questionIndex == q.questionIndex }?.answers.let { ra ->

					q.answers?.forEach { a ->

						ra?.firstOrNull { it.index == a.index }?.name = a.name
						ra?.firstOrNull { it.index == a.index }?.isAnswered = a.isAnswered

					}

				}

			}

			return result

		}

	}

	@SerializedName("id")
	@PrimaryKey
	var id: String? = null

	/**
	 * Matches the id that update and add set.
	 */
	override fun getObjectId(): String = visitId + taskId

}
