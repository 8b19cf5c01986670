/*
 * Wraps a list response where status, code and count are nullable, code defaults to -1, count to
 * 0, and data is required.
 */
package com.alvenia.toefl.bean

data class GetWxListResp(
    val status: String? = "",
    val code: Int? = -1,
    val data: ListData,
    val count: Int? = 0
)
