/*
 * Carries a word's US and UK phonetics, audio and record count.
 */
package com.alvenia.toefl.words.bean

data class WordDTO(
    val word: String,
    val usphone: String,
    val ukphone: String,
    val usAudio: String,
    val ukAudio: String,
    val recordCount: Int,
)
