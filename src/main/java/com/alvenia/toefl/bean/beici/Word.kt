/*
 * Holds a word's phonetics, audio and translation; phone is typed Any, so it accepts any non-null
 * value.
 */
package com.alvenia.toefl.bean.beici

data class Word(
    val bookId: String,
    val isCorrect: Int,
    val phone: Any,
    val speech: String,
    val ukAudio: String,
    val ukphone: String,
    val usAudio: String,
    val usphone: String,
    val wordHead: String,
    val translate: String,
    val wordId: Int,
    val wordType: String
)
