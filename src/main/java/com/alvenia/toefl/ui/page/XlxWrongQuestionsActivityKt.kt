package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.AnsItem
import com.alvenia.toefl.bean.xlx.jx.AnswerResult
import com.alvenia.toefl.bean.xlx.jx.BlankResult
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxOption
import com.alvenia.toefl.bean.xlx.jx.SubQuestionResultBean
import com.alvenia.toefl.bean.xlx.jx.UserAnswerItem

//============================================================
// 阅读选择题结果构造器
//============================================================

private fun QuestionWrapper.buildReadingChoiceAnswerResults(): List<AnswerResult> {
    val answerMap = parseQuestionAnswerMap(userAnswer)

    // 按 questionId->JxItem 构建题目定义（题干、选项、analysis等）
    val fixedData = detail.questions?.map { q ->
        JxItem(
            answer_indexStr = q.analysis ?: "",
            audioUrl = q.analysisAudioUrl ?: "",
            audioTime = q.answerTime ?: 0,
            originalAudioUrl = q.audioUrl ?: "",
            image_url = q.imageUrl ?: "",
            question_id = q.questionId,
            sentence = q.originalText ?: "",
            options = q.options?.map { opt ->
                JxOption(
                    0,
                    originalOptionText = opt.optionContent,
                    translationId = 0,
                    translationText = opt.optionTag,
                    sentenceDifficulty = opt.isCorrect ?: "0",
                    originalAudioUrl = false,
                    sortOrder = opt.sortOrder
                )
            } ?: emptyList(),
            questionStem = q.detailQuestionStem
                ?: q.questionContent ?: "",
            trans_questionStem = q.questionContent ?: "",
        ).also { item ->
            // 设置 detail 相关字段
            item.detail_imgUrl = q.imageUrl ?: ""
            item.detail_questionTitle = q.detail_questionTitle ?: ""
            item.detail_questionContent = q.detail_questionContent ?: ""
            // -1 marks a missing dailyLife id, because 0 could be a real id.
            item.detail_dailyLifeId = q.detail_dailyLifeId ?: -1
            item.an_questionType = questionType
            // Falls back to the parent detail's type when the sub-question has none.
            item.item_questionType = q.questionType ?: detail.questionType ?: ""
            item.d_questionStem = q.detailQuestionStem ?: ""
            item.d_analysis = q.analysis ?: ""
        }
    } ?: emptyList()

    // 构建每题作答结果
    val subResults = detail.questions?.map { subQ ->
        val userTags = parseOptionTags(answerMap[subQ.questionId])
        // The equality check below compares lists in order, so the user's tags must arrive in the
        // same sortOrder order to be marked correct. For example, ["A","C"] against ["C","A"]
        // scores "0".
        val correctTags = subQ.options
            ?.filter { it.isCorrect == "1" }
            ?.sortedBy { it.sortOrder }
            ?.map { it.optionTag }
            ?: emptyList()
        SubQuestionResultBean(
            subQuestionId = subQ.questionId,
            selectedTags = userTags,
            correctTags = correctTags,
            isCorrect = if (userTags == correctTags) "1" else "0"
        )
    } ?: emptyList()

    // Every sub-question is wrapped in a single AnswerResult, and its per-sub-question outcomes go
    // in subQuestionResults.
    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = emptyList(),
            answers = emptyList<Any>(),
            detail = buildBaseDetail(list = fixedData),
            isCorrect = when {
                // Without this guard, all{} on an empty list would return true and a question with
                // no sub-questions would score "1".
                subResults.isEmpty() -> "0"
                // One wrong sub-question makes the whole reading question wrong.
                subResults.all { it.isCorrect == "1" } -> "1"
                else -> "0"
            },
            question_id = questionId,
            index = questionType,
            offset = 0,
            userAnswerJson = userAnswer ?: "",
            subQuestionResults = ArrayList(subResults)
        )
    )
}

//============================================================
// 填空类题目 —— 按 correctAnswer 列表逐空判分
//============================================================

private fun QuestionWrapper.buildBlankStyleAnswerResults(): List<AnswerResult> {
    val answerMap = parseBlankAnswerMap(userAnswer)

    val subResults = detail.correctAnswer?.mapIndexed { idx, ans ->
        val pos = ans.blankIndex ?: (idx + 1)
        val userVal = answerMap[pos] ?: ""
        // An empty or whitespace user entry is never counted correct, even when the expected
        // answer is also empty.
        BlankResult(
            position = pos,
            correct = userVal.isNotBlank() && userVal == (ans.answer ?: ""),
            userSelect = ans.answer ?: "",
            correctAnswer = userVal
        )
    } ?: emptyList()

    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = subResults,
            answers = GsonUtils.toJson(
                detail.correctAnswer?.map {
                    // A missing blankIndex is written as 0 here, but scoring above uses idx+1.
                    AnsItem(
                        answer = it.answer ?: "",
                        blankIndex = it.blankIndex ?: 0
                    )
                } ?: emptyList()
            ),
            detail = buildBaseDetail(list = emptyList()),
            isCorrect = when {
                // Same empty-list guard as reading, since all{} on an empty list is true.
                subResults.isEmpty() -> "0"
                subResults.all { it.correct } -> "1"
                else -> "0"
            },
            question_id = questionId,
            index = questionType,
            offset = 0,
            userAnswerJson = userAnswer ?: "",
            subQuestionResults = ArrayList()
        )
    )
}

//============================================================
// 写作邮件/学术讨论 —— 只需要原文用户答案
//============================================================

private fun QuestionWrapper.buildWritingTextAnswerResults(): List<AnswerResult> {
    // Text that already starts with "[" is taken as a JSON array and passed through untrimmed.
    // Plain text is wrapped as one item keyed by questionId.
    val answerJson = if (userAnswer?.trim()?.startsWith("[") == true) {
        userAnswer ?: ""
    } else {
        GsonUtils.toJson(
            listOf(
                UserAnswerItem(questionId, userAnswer ?: "")
            )
        )
    }
    // Writing has no answer key, so correctness comes only from wrongCount.
    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = emptyList(),
            answers = "",
            detail = buildBaseDetail(list = emptyList()),
            isCorrect = if (wrongCount > 0) "0" else "1",
            question_id = questionId,
            index = questionType,
            offset = 0,
            userAnswerJson = answerJson,  // ← 统一转换
            subQuestionResults = ArrayList()
        )
    )
}

//============================================================
// 统一构建入口
//============================================================

private fun QuestionWrapper.buildJxAnswerResults(): List<AnswerResult> = when (category) {
    "reading" -> when (questionType) {
        "daily_life", "academic" -> buildReadingChoiceAnswerResults()
        "fill_blank" -> buildBlankStyleAnswerResults()
        else -> emptyList()
    }

    "listening" -> buildListeningAnswerResults()

    "writing" -> when (questionType) {
        "academic_discussion" -> buildWritingTextAnswerResults()
        "email" -> buildWritingTextAnswerResults()
        "sentence" -> buildBlankStyleAnswerResults()
        else -> emptyList()
    }

    else -> emptyList()
}
