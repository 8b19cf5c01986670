package com.alvenia.toefl.words.bean

/**
 * Paging request for a book's word list: type is the list tab, wordType and sortType its filters.
 */
class WListReq {
    var bookId = ""
    var type = 0
    var pageNum = 1
    var pageSize = 10
    var wordType = 0
    var sortType = 2
}
