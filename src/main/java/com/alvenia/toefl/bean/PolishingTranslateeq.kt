/*
 * Pairs a string id with its optimizeOriginalText, compared by value.
 */
package com.alvenia.toefl.bean

data class PolishingTranslateeq(
    val id:String,
    val optimizeOriginalText:String
)
