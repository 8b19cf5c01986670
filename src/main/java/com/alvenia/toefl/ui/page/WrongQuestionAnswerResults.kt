/*
 * Turns one stored question, with its user answer and detail, into the answer results for the
 * analysis view, and adds small helpers for state access, a tab label and date formatting.
 * buildJxAnswerResults picks a builder by category and then questionType. Reading choice questions
 * compare option tags for each sub-question, blank-style questions compare each blank's string,
 * and writing questions only pass the user's text through. Any combination that is not matched
 * yields an empty list, so callers must handle the case of no results.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.utils.clickableNoRipple
import java.text.SimpleDateFormat
import java.util.Locale

//============================================================
// 阅读选择题结果构造器
//============================================================

private fun QuestionWrapper.buildReadingChoiceAnswerResults(): List<AnswerResult> {
    // The map is looked up below by each sub-question's questionId, so an answer stored under an
    // id that matches no sub-question is ignored.
    val answerMap = parseQuestionAnswerMap(userAnswer)

    // 按 questionId->JxItem 构建题目定义（题干、选项、analysis等）
    val fixedData = detail.questions?.map { q ->
        JxItem(
            analysis = q.analysis ?: "",
            analysisAudioUrl = q.analysisAudioUrl ?: "",
            answerTime = q.answerTime ?: 0,
            audioUrl = q.audioUrl ?: "",
            imageUrl = q.imageUrl ?: "",
            itemId = q.questionId,
            originalText = q.originalText ?: "",
            options = q.options?.map { opt ->
                JxOption(
                    0,
                    optionContent = opt.optionContent,
                    optionId = 0,
                    optionTag = opt.optionTag,
                    isCorrect = opt.isCorrect ?: "0",
                    isSelect = false,
                    sortOrder = opt.sortOrder
                )
            } ?: emptyList(),
            questionStem = q.detailQuestionStem
                ?: q.questionContent ?: "",
            questionContent = q.questionContent ?: "",
        ).also { item ->
            // 设置 detail 相关字段
            item.detail_imgUrl = q.imageUrl ?: ""
            item.detail_questionTitle = q.detail_questionTitle ?: ""
            item.detail_questionContent = q.detail_questionContent ?: ""
            // A missing dailyLifeId is stored as -1 rather than null, so readers should treat -1
            // as absent.
            item.detail_dailyLifeId = q.detail_dailyLifeId ?: -1
            item.an_questionType = questionType
            // A sub-question without its own type falls back to the parent detail's type, then to
            // an empty string.
            item.item_questionType = q.questionType ?: detail.questionType ?: ""
            item.d_questionStem = q.detailQuestionStem ?: ""
            item.d_analysis = q.analysis ?: ""
        }
    } ?: emptyList()

    // 构建每题作答结果
    val subResults = detail.questions?.map { subQ ->
        val userTags = parseOptionTags(answerMap[subQ.questionId])
        // Correct tags are taken from the options flagged "1", ordered by sortOrder and then
        // flattened. The check below is an ordered list equality, so if the user's tags parse as
        // [B, A] while the correct tags are [A, B], the sub-question is marked wrong.
        val correctTags = subQ.options
            ?.filter { it.isCorrect == "1" }
            ?.sortedBy { it.sortOrder }
            ?.flatMap { parseOptionTags(it.optionTag) }
            ?: emptyList()
        SubQuestionResultBean(
            questionId = subQ.questionId,
            answer = userTags,
            correctAnswer = correctTags,
            isCorrect = if (userTags == correctTags) "1" else "0"
        )
    } ?: emptyList()

    // Even with several sub-questions the result is a single AnswerResult, with each
    // sub-question's verdict kept in subQuestionResults.
    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = emptyList(),
            correctAnswer = emptyList<Any>(),
            detail = buildBaseDetail(this, items = fixedData),
            isCorrect = when {
                // With no sub-questions, all() would return true, so the empty case is handled
                // first to keep a question with nothing to grade from counting as correct.
                subResults.isEmpty() -> "0"
                subResults.all { it.isCorrect == "1" } -> "1"
                else -> "0"
            },
            questionId = questionId,
            questionType = questionType,
            useTime = 0,
            userAnswer = userAnswer ?: "",
            subQuestionResults = ArrayList(subResults)
        )
    )
}

//============================================================
// 填空类题目 —— 按 correctAnswer 列表逐空判分
//============================================================

private fun QuestionWrapper.buildBlankStyleAnswerResults(): List<AnswerResult> {
    val answerMap = parseBlankAnswerMap(userAnswer)

    // Blanks are graded in the order of detail.correctAnswer. When an entry has no blankIndex, its
    // 1-based position is used, so the second entry looks up answerMap[2].
    val subResults = detail.correctAnswer?.mapIndexed { idx, ans ->
        val pos = ans.blankIndex ?: (idx + 1)
        val userVal = answerMap[pos] ?: ""
        // A blank counts as correct only if the user's value is non-blank and exactly equal to the
        // expected string, with case and spacing both mattering. An empty user answer is therefore
        // wrong even when the expected answer is also empty.
        BlankResult(
            blankIndex = pos,
            correct = userVal.isNotBlank() && userVal == (ans.answer ?: ""),
            correctAnswer = ans.answer ?: "",
            userAnswer = userVal
        )
    } ?: emptyList()

    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = subResults,
            correctAnswer = GsonUtils.toJson(
                detail.correctAnswer?.map {
                    // Here a null blankIndex becomes 0, unlike the grading above, which falls back
                    // to idx + 1, so the serialized indexes can differ from the graded ones.
                    AnsItem(
                        answer = it.answer ?: "",
                        blankIndex = it.blankIndex ?: 0
                    )
                } ?: emptyList<AnsItem>()
            ),
            detail = buildBaseDetail(this, items = emptyList()),
            isCorrect = when {
                subResults.isEmpty() -> "0"
                subResults.all { it.correct } -> "1"
                else -> "0"
            },
            questionId = questionId,
            questionType = questionType,
            useTime = 0,
            userAnswer = userAnswer ?: "",
            subQuestionResults = ArrayList()
        )
    )
}

//============================================================
// 写作邮件/学术讨论 —— 只需要原文用户答案
//============================================================

private fun QuestionWrapper.buildWritingTextAnswerResults(): List<AnswerResult> {
    // A value whose trimmed text starts with "[" is passed through as if it were already a JSON
    // array. Any other value, including null, is wrapped as a one-element list holding this
    // questionId and the text (or "").
    val answerJson = if (userAnswer?.trim()?.startsWith("[") == true) {
        userAnswer ?: ""
    } else {
        GsonUtils.toJson(
            listOf(
                UserAnswerItem(questionId, userAnswer ?: "")
            )
        )
    }
    // Writing answers have no expected text to compare against, so correctness comes only from
    // wrongCount being zero.
    return listOf(
        AnswerResult(
            analysis = detail.analysis ?: "",
            blankResults = emptyList(),
            correctAnswer = "",
            detail = buildBaseDetail(this, items = emptyList()),
            isCorrect = if (wrongCount > 0) "0" else "1",
            questionId = questionId,
            questionType = questionType,
            useTime = 0,
            userAnswer = answerJson,  // ← 统一转换
            subQuestionResults = ArrayList()
        )
    )
}

//============================================================
// 统一构建入口
//============================================================

internal fun QuestionWrapper.buildJxAnswerResults(): List<AnswerResult> = when (category) {
    "reading" -> when (questionType) {
        "daily_life", "academic" -> buildReadingChoiceAnswerResults()
        "fill_blank" -> buildBlankStyleAnswerResults()
        else -> emptyList()
    }

    "listening" -> buildListeningAnswerResults(this)

    "writing" -> when (questionType) {
        "academic_discussion" -> buildWritingTextAnswerResults()
        "email" -> buildWritingTextAnswerResults()
        "sentence" -> buildBlankStyleAnswerResults()
        else -> emptyList()
    }

    else -> emptyList()
}

/**
 * These wrappers only read or write a Compose state's value. Reading during composition subscribes
 * the caller to later changes of that state.
 */
private fun readIntState(state: MutableIntState): Int = state.intValue

internal fun readCount(state: MutableIntState): Int = state.intValue

private fun readTextState(state: MutableState<String>): String = state.value

internal fun readKeyword(state: MutableState<String>): String = state.value

internal fun readSearchInput(state: MutableState<String>): String = state.value

private fun readFilterState(state: MutableState<WrongStatusFilter>): WrongStatusFilter = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Assigning through the state object triggers recomposition of every reader of this flag.
 */
internal fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSelectedFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSelectedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readTitleState(state: MutableState<String>): String = state.value

internal fun readLabelState(state: MutableState<String>): String = state.value

private fun readQuestionState(state: MutableState<QuestionWrapper?>): QuestionWrapper? = state.value

private fun readPageState(state: MutableState<Int>): Int = state.value

private fun writePageState(state: MutableState<Int>, value: Int) {
    state.value = value
}

@Composable
internal fun NavTabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Only the Text carries the click handler, so taps on the spacer or the indicator below it do
    // nothing.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            color = if (selected) Color(0xFF111111) else Color(0x66111111),
            modifier = Modifier.clickableNoRipple { onClick() }
        )
        // The 7dp gap sits above both the indicator and the placeholder, so the label keeps the
        // same position whether the tab is selected or not.
        Spacer(modifier = Modifier.height(7.dp))
        if (selected) {
            Box(
                modifier = Modifier
                    .width(12.dp)
                    .height(2.dp)
                    .background(Color(0xFF111111), RoundedCornerShape(5.dp))
            )
        } else {
            // This 2dp spacer matches the indicator's height, which keeps selected and unselected
            // tabs the same overall height so the row does not jump when selection changes.
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
}

/**
 * Null or blank input gives an empty string. Input shaped like year-month-dayThour:minute:second
 * becomes year.month.day, and any text after the seconds is ignored by parse. Input that cannot be
 * parsed is returned unchanged, in both the null-result and the exception path. The formatters are
 * created on each call and use the default locale and time zone.
 */
internal fun formatCreateTime(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    return try {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val output = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val date = input.parse(raw) ?: return raw
        output.format(date)
    } catch (_: Exception) {
        raw
    }
}

/**
 * Parses the same input as formatCreateTime, with the same empty and fallback rules, but joins the
 * output date with hyphens instead of dots.
 */
internal fun formatCreateTime2(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    return try {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val output = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = input.parse(raw) ?: return raw
        output.format(date)
    } catch (_: Exception) {
        raw
    }
}
