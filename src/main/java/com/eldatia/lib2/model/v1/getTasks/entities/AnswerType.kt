/*
 * Lists the two answer kinds; Answer uses number when its type is null.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

enum class AnswerType {
	number,
	text
}
