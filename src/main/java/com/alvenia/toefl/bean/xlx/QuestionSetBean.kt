/*
 * Identifies a question set; every field has a default, so no arguments are needed.
 */
package com.alvenia.toefl.bean.xlx

data class QuestionSetBean(
    val name: String = "",
    val questionTypeCode: String = "",
    val id: Int = 0,
    val questionCategory: String = ""
)
