/*
 * Query by bookId with paging and sortType; the defaults are page 1, 10 per page and sortType 2.
 */
package com.alvenia.toefl.network.req

class WordsWrongReq {
    var bookId = ""
    var pageNum = 1
    var pageSize = 10
    var sortType = 2
}
