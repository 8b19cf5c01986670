/*
 * Holds one saved practice record whose userAnswer field is a JSON string, and decodes it on
 * demand into one of three answer-item list types through Gson with a TypeToken. For
 * fill-in-the-blank answers, parseSavedBlankAnswers feeds buildPrefillWords, which turns the
 * sparse, 1-based items into a dense list indexed from 0. Each decoder returns an empty list for
 * empty text, a null parse result or any error thrown while parsing. userAnswer is mutable, and
 * each call parses its current value again.
 */
package com.alvenia.toefl.bean.xlx

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.jx.AnsItem
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.bean.xlx.jx.UserAnswerItem
import com.google.gson.reflect.TypeToken

data class XlxRecordBean(
    val answerType: Int,
    val category: String,
    val createTime: String,
    val questionId: Int,
    val questionType: String,  //题型
    val recordId: Int,
    val setId: Int,
    val useTimeSeconds: Int,
    var userAnswer: String,
    val isCorrect: Int?,
){
    /**
     * 从 userAnswer 的 JSON 字符串中解析填空答案，只保留 blankIndex > 0 的项；
     * 为空或解析失败时返回空列表
     */
    fun parseSavedBlankAnswers(): List<AnsItem> {
        if (TextUtils.isEmpty(userAnswer)) return emptyList()

        return try {
            // The anonymous TypeToken subclass keeps the generic List<AnsItem> type at runtime, so
            // Gson builds AnsItem elements rather than generic maps.
            val type = object : TypeToken<List<AnsItem>>() {}.type
            (GsonUtils.fromJson<List<AnsItem>>(userAnswer, type) ?: emptyList())
                .filter { it.blankIndex > 0 }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * 把已保存的 userAnswer 映射到每个空位（index：1..blankCount）。
     * @param blankCount 空位数量
     * @return prefill 列表：list[0] -> 第1空；没保存则为空串
     */
    fun buildPrefillWords(blankCount: Int): List<String> {
        if (blankCount <= 0) return emptyList()

        // 先用空串填满，避免 user_answer 里缺序号时 index out of bounds
        val res = MutableList(blankCount) { "" }

        parseSavedBlankAnswers().forEach { item ->
            val idx0 = item.blankIndex - 1
            // With blankCount 3, blankIndex 2 fills res[1], while blankIndex 5 gives 4, which is
            // out of range and dropped; a later item with the same index overwrites an earlier
            // one.
            if (idx0 in 0 until blankCount) {
                res[idx0] = item.answer
            }
        }
        return res
    }


    /**
     * 从 userAnswer 的 JSON 字符串中解析 ListeningAnswerItem 列表
     * 为空或解析失败时返回空列表
     */
    fun parseSavedQuestionAnswers(): List<ListeningAnswerItem> {
        if (TextUtils.isEmpty(userAnswer)) return emptyList()
        return try {
            val type = object : TypeToken<List<ListeningAnswerItem>>() {}.type
            GsonUtils.fromJson<List<ListeningAnswerItem>>(userAnswer, type) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * 从 userAnswer 的 JSON 字符串中解析 UserAnswerItem 列表
     * 为空或解析失败时返回空列表
     */
    fun parseSavedReadQuestionAnswers(): List<UserAnswerItem> {
        if (TextUtils.isEmpty(userAnswer)) return emptyList()
        return try {
            val type = object : TypeToken<List<UserAnswerItem>>() {}.type
            GsonUtils.fromJson<List<UserAnswerItem>>(userAnswer, type) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

}
