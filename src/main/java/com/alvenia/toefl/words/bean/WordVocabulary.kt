/*
 * Immutable value holder for one word entry; equality compares all seven fields.
 */
package com.alvenia.toefl.words.bean

data class WordVocabulary(
    val id: Int,
    val type: Int,
    val wordContent: String,
    val wordId: Int,
    val wordSpeech: String,
    val wordTranslate: String,
    val wordType: String,
)
