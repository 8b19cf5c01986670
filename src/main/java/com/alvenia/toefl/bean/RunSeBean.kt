/*
 * Holds original_text with its optimiza text, a position string and type.
 */
package com.alvenia.toefl.bean

data class RunSeBean(
    val original_text: String,
    val optimiza: String,
    val position: String,
    val type: Int
)
