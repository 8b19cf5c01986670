/*
 * Holds one answer option for a question id, with a mutable selection flag.
 */
package com.alvenia.toefl.bean.typingtest

data class TOptonDto(
    val qId: Int,
    val contentTxt: String? = "",
    var zimu: String,
   var seled :Boolean = false
)
