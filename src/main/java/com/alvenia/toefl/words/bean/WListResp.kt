/*
 * Holds a word list response: cover, count and nullable recite entries.
 */
package com.alvenia.toefl.words.bean

data class WListResp(
    var cover: String = "",
    val countNum: Int? = 0,
    val twordRecites: ArrayList<BWordBean>? = arrayListOf()

)
