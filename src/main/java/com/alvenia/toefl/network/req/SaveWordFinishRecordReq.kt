/*
 * Four required string fields, count included; data class gives value-based equality.
 */
package com.alvenia.toefl.network.req

data class SaveWordFinishRecordReq(
    val bookId: String,
    val count: String,
    val type: String,
    val wordId: String
)
