package com.alvenia.toefl.network.req

/** The query for the academic-discussion answers a user wrote. */
class XsJiLuReq
