/*
 * Record of a word's type and count within a book, with every field held as a string.
 */
package com.alvenia.toefl.words.bean

data class WordRecordBean(
    val wordId:String,
    val type:String,
    val count:String,
    val bookId:String
)
