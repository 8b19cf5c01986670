package com.alvenia.toefl.bean.xlx

/**
 * Plain data holder. Unlike the typingtest beans, it is not Parcelable.
 */
data class Answer(
    // 题目id
    val questionId: Int,
    // 题目类型
    val questionType: String,
    // 学生所有的用时
    val useTime: Int,
    // 用户的答案
    val userAnswer: String
)
