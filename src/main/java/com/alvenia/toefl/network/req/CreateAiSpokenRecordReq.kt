/*
 * Request with a required integer type and an optional spokenId defaulting to null.
 */
package com.alvenia.toefl.network.req

data class CreateAiSpokenRecordReq(
    val spokenId: Int? = null,
    val type: Int
)
