/*
 * Immutable record bundling content, translation, coach notes, a ComponentDecompose and a
 * LogicJudgment with numeric fields; formatTime turns createTime into a display string.
 */
package com.alvenia.toefl.bean.clj

import java.text.SimpleDateFormat
import java.util.Locale

data class ParallelBean(
    val categoryId: Int,
    val coachNotes: String,
    val componentDecompose: ComponentDecompose,
    val content: String,
    val translate: String,
    val createTime: String,
    val difficulty: Int,
    val id: Int,
    val logicJudgment: LogicJudgment,
    val sortOrder: Int
){

    /**
     * 将时间格式化为："17:20 2025.06"
     */
    fun formatTime(): String {
        // Empty input skips parsing and yields an empty string.
        if (createTime.isEmpty()) return ""
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The day and seconds are dropped, and the time is placed before the year and month.
            val outputFormat = SimpleDateFormat("HH:mm yyyy.MM", Locale.getDefault())
            // Text that cannot be parsed from its start throws, and the catch below turns that
            // into an empty string.
            val date = inputFormat.parse(createTime)
            outputFormat.format(date!!)
        } catch (e: Exception) {
            ""
        }
    }

}
