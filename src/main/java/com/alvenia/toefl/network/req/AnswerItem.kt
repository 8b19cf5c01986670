/*
 * Immutable pairing of a word id with its selected option key, carried in VocabTestSubmitReq
 * lists.
 */
package com.alvenia.toefl.network.req

data class AnswerItem(
    val wordId: Int,
    val selectedOptionKey: String
)
