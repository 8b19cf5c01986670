/*
 * Builds a QuestionBankListBean from a MyRow, with one XlxRecordBean per answer result and
 * sortOrder and status fixed at zero; the JSON variant serializes that bean with Gson.
 */
package com.alvenia.toefl.bean.xlx

import com.blankj.utilcode.util.GsonUtils

fun MyRow.toQuestionBankListBean(): QuestionBankListBean {
    // A questionId of zero or less falls back to the 1-based position, so the third result with id
    // 0 gets 3; an isCorrect that is not an integer becomes null.
    val tempList = answerResults.mapIndexed { index, it ->
        XlxRecordBean(
            answerType,
            category,
            createTime,
            it.questionId,
            it.questionType,
            it.questionId.let { if (it > 0) it else null } ?: index.plus(1),
            setId,
            it.useTime,
            it.userAnswer,
            it.isCorrect.toIntOrNull()

        )
    }.toMutableList()

    // 创建 QuestionBankListBean 实例
    return QuestionBankListBean(
        createTime = createTime,
        id = setId,
        name = name,
        questionCategory = category,
        questionTotalCount = questionTotalCount,
        questionTypeCode = questionType,
        sortOrder = 0,
        status = 0,
        tag = tag,
        userAnswerCount = userAnswerCount,
        userCorrectCount = userCorrectCount,
        userQuestionStatus = userQuestionStatus,
        record = ArrayList(tempList)
    )
}


fun MyRow.toQuestionBankBeanJson() = GsonUtils.toJson(toQuestionBankListBean())
