/*
 * Immutable record holding a phrase, example sentence, audio name and translation for one word.
 */
package com.alvenia.toefl.words.bean

data class WordPhraseSentences(
    val wordPhrases: String,
    val exampleSentence: String,
    val id: Int,
    val wordAudio: String,
    val wordId: Int,
    val wordTranslate: String,
    val wordTypeId: Int
)
