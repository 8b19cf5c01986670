/*
 * Holds one row of answer statistics for a question set, with its optional tag and a list of
 * answer results.
 */
package com.alvenia.toefl.bean.xlx

import com.alvenia.toefl.bean.xlx.jx.AnswerResult

/**
 * Only createTime must be passed in; every other field has a default.
 */
data class MyRow(
    val userAnswerCount: Int = 0,
    val answerType: Int = 0,
    val userCorrectCount: Int = 0,
    val questionTotalCount: Int = 0,
    val name: String = "",
    val setId: Int = 0,
    val userQuestionStatus: Int=0,
    val createTime: String,
    val tag: MyTag? = null,
    val category: String = "",
    val answerResults: ArrayList<AnswerResult> = ArrayList(),
    val questionType: String = ""
)
