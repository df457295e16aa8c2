/*
 * Question kinds, matched to raw type strings by exact, case-sensitive name.
 */
package com.eldatia.lib2.model.v1.getTasks.entities

enum class QuestionType {
    select, multiselect, text
}
