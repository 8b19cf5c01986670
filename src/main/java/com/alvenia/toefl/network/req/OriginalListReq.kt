package com.alvenia.toefl.network.req

/**
 * The section type ("1" reading … "4" writing) and the page of the real-test task list.
 */
class OriginalListReq(
    var type: String = "",
    var pageNum: Int = 1,
    var pageSize: Int = 69
)
