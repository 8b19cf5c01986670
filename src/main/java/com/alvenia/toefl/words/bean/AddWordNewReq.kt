/*
 * Pairs a word id with an optional book id that defaults to null.
 */
package com.alvenia.toefl.words.bean

data class AddWordNewReq (

    val wordId: Long,
    val bookId: String? = null

)
