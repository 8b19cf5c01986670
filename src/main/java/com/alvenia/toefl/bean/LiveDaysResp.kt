/*
 * Wraps LiveDaysData with a status and a code, all nullable; code defaults to -1 and data to null.
 */
package com.alvenia.toefl.bean

data class LiveDaysResp(
    val status: String? = "",
    val code: Int? = -1,
    val data: LiveDaysData? = null
)
