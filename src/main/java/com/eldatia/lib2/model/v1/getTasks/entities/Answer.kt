/*
 * Stores one answer read from JSON in Realm and turns its raw type text into an AnswerType.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class Answer(
	@SerializedName("index")
	var index: Long? = null,
	@SerializedName("name")
	var name: String? = null,
	@SerializedName("type")
	var typeDeclaration: String? = null,
	@SerializedName("isAnswered")
	var isAnswered: Boolean = false
) : RealmObject(), Serializable {

	val type: AnswerType
		get() {
			// A null type falls back to number; other text must match a constant name exactly, or
			// valueOf throws.
			return if (typeDeclaration != null) {
				AnswerType.valueOf(typeDeclaration!!)
			} else {
				AnswerType.number
			}
		}

}
