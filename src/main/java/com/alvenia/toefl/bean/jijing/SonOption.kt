/*
 * Holds one answer option: its text, tag, answer flag and ids.
 */
package com.alvenia.toefl.bean.jijing

data class SonOption(
    val answerFlag: String,
    val content: String,
    val exampleId: Int,
    val id: Int,
    val tag: String)
