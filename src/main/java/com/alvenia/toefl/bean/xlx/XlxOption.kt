/*
 * One answer option: its text, tag, sort position, and correctness kept as nullable text.
 */
package com.alvenia.toefl.bean.xlx

data class XlxOption(
    val optionContent: String,
    val optionTag: String,
    val sortOrder: Int,
    val isCorrect: String?
)
