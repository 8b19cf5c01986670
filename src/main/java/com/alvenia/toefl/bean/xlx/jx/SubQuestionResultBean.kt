/*
 * Holds a sub-question's given and correct answers plus a correctness flag stored as text.
 */
package com.alvenia.toefl.bean.xlx.jx

data class SubQuestionResultBean(
    val questionId: Int,
    val answer: List<String>,
    val correctAnswer: List<String>,
    val isCorrect: String
)
