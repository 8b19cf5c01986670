/*
 * Pairs the standard answer with a mutable user answer.
 */
package com.alvenia.toefl.bean.xlx

data class CorrectAnswer(
    // 当前所在题目的下标
    val blankIndex: Int? = -1,
    // 当前待填写的下标
    val optionTag: String? = "",
    // 标准答案
    val answer: String? = "",
    // 用户每道题的答案
    var userAnswer: String = ""
)
