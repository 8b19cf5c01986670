package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.AnswerResult
import com.alvenia.toefl.bean.xlx.jx.JxDetail
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxOption
import com.alvenia.toefl.bean.xlx.jx.SubQuestionResultBean
import org.json.JSONArray

/**
 * Null means the request carries no mastered filter, so both states are returned.
 */
private fun WrongStatusFilter.toApiIsMastered(): String? = when (this) {
    WrongStatusFilter.ALL -> null
    WrongStatusFilter.MASTERED -> "1"
    WrongStatusFilter.UNMASTERED -> "0"
}

/**
 * Example: type "2" and id 15 give "2|15".
 */
private fun questionUiKey(questionType: String, questionId: Int): String = "$questionType|$questionId"

private fun questionUiKey(question: QuestionWrapper): String = questionUiKey(question.questionType, question.questionId)

/**
 * Malformed JSON or a blank input yields an empty map instead of throwing. Entries that are not
 * objects, or that lack a positive questionId, are skipped. A repeated id keeps its last answer.
 */
private fun parseQuestionAnswerMap(userAnswerJson: String?): Map<Int, String> {
    if (userAnswerJson.isNullOrBlank()) return emptyMap()
    return runCatching {
        val array = JSONArray(userAnswerJson)
        buildMap {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val questionId = item.optInt("questionId", -1)
                val answer = item.optString("answer", "").trim()
                if (questionId > 0) put(questionId, answer)
            }
        }
    }.getOrDefault(emptyMap())
}

/**
 * Same rules as the question map, keyed by blankIndex; only indexes above zero are kept.
 */
private fun parseBlankAnswerMap(userAnswerJson: String?): Map<Int, String> {
    if (userAnswerJson.isNullOrBlank()) return emptyMap()
    return runCatching {
        val array = JSONArray(userAnswerJson)
        buildMap {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val blankIndex = item.optInt("blankIndex", -1)
                val answer = item.optString("answer", "").trim()
                if (blankIndex > 0) put(blankIndex, answer)
            }
        }
    }.getOrDefault(emptyMap())
}

// Maps numeric option tags 1-4 to letters A-D; other tags are only trimmed and upper-cased.
private fun normalizeOptionTag(tag: String): String = when (tag.trim().uppercase()) {
    "1" -> "A"
    "2" -> "B"
    "3" -> "C"
    "4" -> "D"
    else -> tag.trim().uppercase()
}

// Accepts a JSON array, a comma-separated list or a run of single-character tags.
private fun parseOptionTags(answer: String?): List<String> {
    val raw = answer.orEmpty().trim()
    if (raw.isBlank()) return emptyList()
    // An unparseable JSON array yields no tags rather than falling back to the raw text.
    val parts = if (raw.startsWith("[")) {
        runCatching {
            val array = JSONArray(raw)
            buildList {
                for (i in 0 until array.length()) add(array.optString(i))
            }
        }.getOrDefault(emptyList())
    } else if (raw.contains(",")) {
        raw.split(",")
    } else {
        // Without commas each character is a tag, so "AC" gives [A, C] and "13" gives [A, C].
        raw.map { it.toString() }
    }
    // Blank tags are dropped and duplicates removed, so "A,,A" gives [A]. The first-seen order is
    // kept.
    return parts
        .map(::normalizeOptionTag)
        .filter { it.isNotBlank() }
        .distinct()
}

/**
 * Defaults read from wrapper.detail, so callers pass only the fields they override.
 */
private fun buildBaseDetail(
    wrapper: QuestionWrapper,
    analysis: String = wrapper.detail.analysis.orEmpty(),
    correctAnswerValue: Any? = wrapper.detail.correctAnswer,
    items: List<JxItem> = emptyList(),
    options: List<JxOption> = emptyList(),
    questionContent: String = wrapper.detail.questionContent.orEmpty(),
    questionStem: String = wrapper.detail.questionStem.orEmpty(),
    questionTitle: String = wrapper.detail.questionTitle.orEmpty(),
    questionText: String = wrapper.detail.titleOrContent.orEmpty(),
    originalText: String? = wrapper.detail.questions.orEmpty().firstOrNull()?.originalText
        ?: wrapper.detail.questionContent,
): JxDetail {
    val detail = wrapper.detail
    // Arguments are positional and must stay in JxDetail's constructor order.
    return JxDetail(
        analysis,
        detail.answerTime ?: 0,
        detail.blankChoiceId ?: 0,
        GsonUtils.toJson(detail.correctAnswer ?: emptyList<Any>()),
        detail.createBy.orEmpty(),
        detail.createTime.orEmpty(),
        options,
        detail.sentenceId ?: 0,
        questionContent,
        questionStem,
        questionTitle,
        questionText,
        detail.speakingUnifiedQuestion.orEmpty(),
        detail.audioUrl.orEmpty(),
        detail.imageUrl.orEmpty(),
        detail.speakingId ?: 0,
        detail.titleOrContent.orEmpty(),
        detail.questionType ?: detail.questions.orEmpty().firstOrNull()?.questionType ?: "",
        items,
        detail.status?.toIntOrNull() ?: 0,
        detail.questionerAvatar,
        detail.responderAvatar,
        detail.questionerQuestion,
        detail.sentenceId,
        correctAnswerValue,
        detail.dailyLifeId,
        null,
        wrapper.questionType,
        originalText,
    )
}

private fun buildListeningAnswerResults(wrapper: QuestionWrapper): List<AnswerResult> {
    val userAnswerMap = parseQuestionAnswerMap(wrapper.userAnswer)
    val questions = wrapper.detail.questions.orEmpty()
    // Each question's correct-option labels are concatenated in sortOrder. Questions with no
    // option marked "1" are dropped, so their correct answer reads as "".
    val correctAnswers = questions.associate { question ->
        question.questionId.toString() to question.options.orEmpty()
            .filter { it.isCorrect == "1" }
            .sortedBy { it.sortOrder }
            .joinToString("") { it.correctAnswerLabel() }
    }.filterValues { it.isNotBlank() }

    val items = questions.map { question ->
        val userAnswer = userAnswerMap[question.questionId].orEmpty()
        val correctAnswer = correctAnswers[question.questionId.toString()].orEmpty()
        // Both sides go through the same normalization, so "1" and "A" compare equal.
        val userTags = parseOptionTags(userAnswer)
        val correctTags = parseOptionTags(correctAnswer)
        JxItem(
            analysis = question.analysis.orEmpty(),
            analysisAudioUrl = question.analysisAudioUrl.orEmpty(),
            answerTime = question.answerTime ?: 0,
            audioUrl = question.audioUrl.orEmpty(),
            imageUrl = question.imageUrl.orEmpty(),
            questionId = question.questionId,
            originalText = question.originalText.orEmpty(),
            options = question.options.orEmpty().map { option ->
                JxOption(
                    answerId = 0,
                    content = option.optionContent,
                    id = 0,
                    label = option.optionTag,
                    isCorrect = if (correctTags.contains(option.optionTag)) "1" else "0",
                    isUser = userTags.contains(option.optionTag),
                    sortOrder = option.sortOrder,
                ).apply {
                    this.userAnswer = userAnswer
                }
            },
            questionStem = question.detailQuestionStem ?: question.questionContent.orEmpty(),
            questionTitle = question.questionContent.orEmpty(),
        ).apply {
            detail_imgUrl = question.imageUrl.orEmpty()
            detail_questionTitle = question.detail_questionTitle.orEmpty()
            detail_questionContent = question.detail_questionContent.orEmpty()
            // -1 marks a missing daily-life id.
            detail_dailyLifeId = question.detail_dailyLifeId ?: -1
            an_questionType = wrapper.questionType
            // A question without its own type is treated as type "1".
            item_questionType = question.questionType ?: "1"
            // String form of the same tag comparison stored in isCorrect below.
            detail_isCorrect = if (userTags == correctTags) "1" else "0"
            d_questionStem = question.detailQuestionStem.orEmpty()
            d_blankResults = emptyList()
            d_analysis = question.analysis.orEmpty()
            d_originalText = question.originalText.orEmpty()
            d_audioUrl = wrapper.detail.audioUrl.orEmpty()
            this.userAnswer = userAnswer
            this.correctAnswer = correctAnswer
            isCorrect = userTags == correctTags
        }
    }

    val detail = buildBaseDetail(
        wrapper = wrapper,
        analysis = wrapper.detail.analysis.orEmpty(),
        items = items,
    )

    // One result covers the whole wrapper. It counts as correct only when there is at least one
    // item and every item is correct, so an empty question list is marked wrong.
    return listOf(
        AnswerResult(
            analysis = wrapper.detail.analysis.orEmpty(),
            blankResults = emptyList(),
            correctAnswer = correctAnswers,
            detail = detail,
            isCorrect = if (items.all { it.isCorrect } && items.isNotEmpty()) "1" else "0",
            questionId = wrapper.questionId,
            questionType = wrapper.questionType,
            result = 0,
            userAnswer = wrapper.userAnswer.orEmpty(),
            wListeninganswers = ArrayList<SubQuestionResultBean>(),
        )
    )
}
