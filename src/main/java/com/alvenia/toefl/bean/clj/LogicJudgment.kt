/*
 * Groups a stem string, its OptionClj choices and the correct answer as a string.
 */
package com.alvenia.toefl.bean.clj

data class LogicJudgment(
    val correctAnswer: String,
    val options: List<OptionClj>,
    val stem: String
)
