/*
 * Immutable holder of three string fields and an integer currentBook.
 */
package com.alvenia.toefl.words.bean

data class WordsUpdateReq(
    val wordSize: String,
    val day: String,
    val bookId: String,
    val currentBook: Int
)
