/*
 * Immutable record linking one word id to a phrase and its translation.
 */
package com.alvenia.toefl.words.bean

data class WordExpand(
    val id: Int,
    val wordId: Int,
    val wordPhrases: String,
    val wordPhrasesTranslate: String
)
