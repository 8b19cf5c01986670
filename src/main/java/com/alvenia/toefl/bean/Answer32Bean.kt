/*
 * Pairs a question id with an answer string, compared by value.
 */
package com.alvenia.toefl.bean

data class Answer32Bean(
    val questionId: Int,
    val answer: String
)
