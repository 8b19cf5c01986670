package com.alvenia.toefl.network.req

/** The query for the academic-discussion answers a user wrote. */
data class XsJiLuReq(val titleId: Int)
