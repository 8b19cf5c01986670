/*
 * Immutable integer counts: overall answered and error numbers, plus per-section listen and read
 * figures.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class AnswerProfile(
    val answerNum: Int,
    val errorNum: Int,
    val listenAnswerNum: Int,
    val listenSum: Int,
    val readAnswerNum: Int,
    val readSum: Int
)
