/*
 * Mutable holder for a chosen word book and its recitation settings; every field starts null until
 * set.
 */
package com.alvenia.toefl.bean

class WordUpateBean {
    var bookId: String? = null
    var bookName: String? = null
    var reciteWordType: Int? = null
    var reviewWordType: Int? = null
    var difficultyType: Int? = null
    var pronounceType: Int? = null
    var reciteWordSort: Int? = null
    var wordCount:String? = null
}
