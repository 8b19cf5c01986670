/*
 * Wraps a response's status text, numeric code and RespData payload.
 */
package com.alvenia.toefl.bean

data class HistoryResp(
    val status: String? = "",
    val code: Int? = -1,
    val data: RespData,
)
