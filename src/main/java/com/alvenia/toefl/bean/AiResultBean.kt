/*
 * Holds four strings of an AI result: analysis, correct, errorType and you.
 */
package com.alvenia.toefl.bean

data class AiResultBean(
    val analysis: String,
    val correct: String,
    val errorType: String,
    val you: String
)
