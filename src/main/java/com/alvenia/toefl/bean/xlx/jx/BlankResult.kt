package com.alvenia.toefl.bean.xlx.jx

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * BlankResult：表示一个具体填空作答情况
 * - blankIndex：填空索引
 * - correct：是否正确
 * - correctAnswer：标准答案
 * - userAnswer：用户作答（一般是 JSON 字符串）
 */
data class BlankResult(
    val blankIndex: Int,
    val correct: Boolean,
    val correctAnswer: String,
    val userAnswer: String,
) {
    /**
     * 解析用户填写的答案，返回真正的作答文本。
     *
     * - 如果 userAnswer 是 JSON 数组且首项含 answer 字段，则提取该字段；
     * - 如果解析失败，则直接返回原字符串；
     * - 如果 userAnswer 本身为空，返回空字符串。
     */
    fun parseUserAnswer(): String {
        if (userAnswer.isEmpty()) return ""
        return try {
            // The anonymous TypeToken subclass keeps the List<UserAnswerItem> element type, which
            // erasure would otherwise lose.
            val listType = object : TypeToken<List<UserAnswerItem>>() {}.type
            val items: List<UserAnswerItem> = GsonUtils.fromJson(userAnswer, listType)
            // Only the first item counts; an empty array gives "".
            items.firstOrNull()?.answer ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            // Plain text that isn't JSON comes back unchanged.
            userAnswer
        }
    }
}
