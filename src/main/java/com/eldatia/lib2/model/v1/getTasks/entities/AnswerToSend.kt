/*
 * Holds an answer's index, name and type text for storing in Realm and sending, without the
 * answered flag.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class AnswerToSend(
	@SerializedName("index")
	var index: Long? = null,
	@SerializedName("name")
	var name: String? = null,
	@SerializedName("type")
	var typeDeclaration: String? = null
) : RealmObject(), Serializable {

	/**
	 * Copies the three shared fields from an Answer, leaving isAnswered behind.
	 */
	constructor(answer: Answer) : this(answer.index, answer.name, answer.typeDeclaration)

}
