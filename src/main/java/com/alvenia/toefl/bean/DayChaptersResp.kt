/*
 * Top-level response holding a status, a numeric code that defaults to -1, and the chapter data.
 */
package com.alvenia.toefl.bean

data class DayChaptersResp(
        val status: String?="",
        val code: Int?=-1,
        val data: DayChaptersData?=null
)
