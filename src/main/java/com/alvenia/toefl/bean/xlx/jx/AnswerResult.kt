/*
 * Holds one graded answer and turns its raw answer fields into display text. Each builder works on
 * its own: it parses correctAnswer or userAnswer with GsonUtils when called, sorts the items by
 * blank index or question id, and joins them into one string. Since correctAnswer is typed Any,
 * the string-based builders act only when it is a String, and buildCorrectAnswerItems acts only
 * when it is a Map. In every other case they return an empty result. No parsed state is cached
 * between calls.
 */
package com.alvenia.toefl.bean.xlx.jx

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

data class AnswerResult(
    val analysis: String, // Detailed explanation of the answer
    val blankResults: List<BlankResult>,
    val correctAnswer: Any, // Can be a JSON string or a Map<String, String>
    val detail: JxDetail,
    val isCorrect: String, // Indicates if the overall answer is correct
    val questionId: Int, // Unique identifier for the question
    val questionType: String, // Type of question
    val useTime: Int, // Time taken to answer
    val userAnswer: String,
    val subQuestionResults: ArrayList<SubQuestionResultBean>?  // Results of the sub-questions
) {
    // 辅助方法：构建正确答案文本
    fun buildSentenceChoiceAnswerItems(): String {
        // Expects a single JSON object rather than an array, e.g. {"answer":"B","blankIndex":0}
        // yields "B"; a non-String correctAnswer gives "".
        return if (correctAnswer is String) {
            if (TextUtils.isEmpty(correctAnswer)) {
                return ""
            }
            val answerItem = GsonUtils.fromJson<AnsItem>(
                correctAnswer,
                object : TypeToken<AnsItem>() {

                }.type
            )
            val sb = answerItem.answer
            sb
        } else {
            ""
        }
    }

    // 辅助方法：构建正确答案文本
    fun buildAnswerItems(): String {
        return if (correctAnswer is String) {
            if (TextUtils.isEmpty(correctAnswer)) {
                return ""
            }
            // Items are reordered by blank position before joining, e.g.
            // [{"answer":"cat","blankIndex":2},{"answer":"dog","blankIndex":1}] becomes "dog cat".
            val answerItems = GsonUtils.fromJson<List<AnsItem>>(
                correctAnswer,
                object : TypeToken<List<AnsItem>>() {

                }.type
            )

            return answerItems.sortedBy { it.blankIndex }
                .joinToString(separator = " ") { item -> "${item.answer}" }
        } else {
            ""
        }
    }

    // 辅助方法：构建用户答案文本
    fun buildUserAnswerItems(): String {

        return if (userAnswer is String) {
            if (TextUtils.isEmpty(userAnswer)) {
                return ""
            }
            // Orders the user's items by questionId and joins them with single spaces.
            val answerItems = GsonUtils.fromJson<List<UserAnswerItem>>(
                userAnswer,
                object : TypeToken<List<UserAnswerItem>>() {

                }.type
            )
            return answerItems.sortedBy { it.questionId }
                .joinToString(separator = " ") { item -> "${item.answer}" }
        } else {
            ""
        }
    }

    // 辅助方法：构建用户答案文本
    fun buildReadingAnswerItems(): String {
        // 按空位顺序排列，逗号隔开
        return if (TextUtils.isEmpty(userAnswer)) {
            ""
        } else {
            // Reads userAnswer rather than correctAnswer and joins with bare commas, e.g. blanks 1
            // "x" and 0 "y" give "y,x".
            val items = GsonUtils.fromJson<List<AnsItem>>(
                userAnswer,
                object : TypeToken<List<AnsItem>>() {}.type
            )
            items.sortedBy { it.blankIndex }
                .joinToString(",") { item ->
                    item.answer
                }
        }
    }

    fun buildCorrectAnswerItems(): Map<String, String> {
        // 尝试转换为 Map<String, String>
        return try {
            // At runtime the cast checks only that the value is a Map; a String or other value
            // throws ClassCastException, which is caught to return an empty map.
            val jsonString = correctAnswer as Map<String, String>

            jsonString
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun buildBlankResultsHtml(): String {
        // 处理空值情况
        if (blankResults.isEmpty()) return ""

        // Each blank becomes an HTML-escaped font tag joined by ", ", e.g. blank 1 wrong and
        // empty, blank 2 correct "b" gives a red placeholder tag followed by a green "b" tag.
        return blankResults.sortedBy { it.blankIndex }
            .joinToString(", ") { item ->
                val parsedAnswer = item.parseUserAnswer()
                // A blank with no parsed answer shows the fixed placeholder text instead of an
                // empty tag.
                val answerText = if (TextUtils.isEmpty(parsedAnswer)) {
                    "未作答"
                } else {
                    parsedAnswer
                }
                val color = if (!item.correct) "#FF717B" else "#10CB7D" // 错误红色/正确绿色
                "<font color=\"$color\">${TextUtils.htmlEncode(answerText)}</font>"
            }
    }

    fun parseAnswer(): String {
        return try {

            val response: List<UserAnswerItem> =
                GsonUtils.fromJson(
                    userAnswer,
                    object : TypeToken<List<UserAnswerItem>>() {

                    }.type)
            // Only the first parsed item's answer is used; an empty list gives "", and any
            // exception thrown during parsing also gives "".
            return response.firstOrNull()?.answer ?: ""
        } catch (e: Exception) {
            ""
        }
    }

}
