/*
 * Pairs a word id with a mutable error count.
 */
package com.alvenia.toefl.words.bean

data class Word(
    var errorNum: Int,
    val wordId: Int,
)
