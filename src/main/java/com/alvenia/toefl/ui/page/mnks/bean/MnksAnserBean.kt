/*
 * Immutable record of one answer; every field, including isTrue, is a String.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class MnksAnserBean(
    val isTrue: String,
    val questionId: String,
    val subjectId: String,
    val subjectType: String,
    val userAnswer: String
)
