/*
 * Pairs a question id with the single answer string given for it.
 */
package com.alvenia.toefl.bean.xlx.jx

data class UserAnswerItem(
    val questionId: Int,
    val answer: String
)
