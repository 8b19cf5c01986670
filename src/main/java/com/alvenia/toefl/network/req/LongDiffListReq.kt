/*
 * Paging request whose defaults ask for titleId "1", page 1, four items.
 */
package com.alvenia.toefl.network.req

class LongDiffListReq(
    var titleId: String = "1",
    var pageNum:Int = 1,
    var pageSize:Int = 4
)
