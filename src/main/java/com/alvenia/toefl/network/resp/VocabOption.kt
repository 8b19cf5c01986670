/*
 * Immutable option record holding a key, its text, an Int sortOrder and an Int isCorrect.
 */
package com.alvenia.toefl.network.resp

data class VocabOption(
    val optionKey: String,
    val optionText: String,
    val sortOrder: Int,
    val isCorrect: Int
)
