/*
 * Request body carrying a single stay time as a Long.
 */
package com.alvenia.toefl.bean

data class UploadStayTimeReq(
    val time: Long,
)
