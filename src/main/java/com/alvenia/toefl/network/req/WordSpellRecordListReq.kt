/*
 * Word ids plus paging fields, mutable; until set, pageNum is 1 and pageSize is 0.
 */
package com.alvenia.toefl.network.req

class WordSpellRecordListReq {
    var wordIds: List<Int> = emptyList()
    var pageSize = 0
    var pageNum = 1
}
