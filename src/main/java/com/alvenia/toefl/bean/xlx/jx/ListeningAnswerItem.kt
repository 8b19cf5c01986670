/*
 * Pairs a listening question's id with an answer string that can be reassigned.
 */
package com.alvenia.toefl.bean.xlx.jx

data class ListeningAnswerItem(
    var answer: String,
    val questionId: Int
)
