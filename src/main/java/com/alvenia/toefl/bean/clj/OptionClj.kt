/*
 * Immutable record of one choice: its text, a tag and an analysis string.
 */
package com.alvenia.toefl.bean.clj

data class OptionClj(
    val analysis: String,
    val tag: String,
    val text: String
)
