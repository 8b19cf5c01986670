/*
 * Mutable written-answer record whose fields all default to zero or empty.
 */
package com.alvenia.toefl.bean.jijing

data class WriteAnswerBean(
    var titleId: Int = 0,
    var answer:String = "",
    var wordCount:Int = 0,
    var answerTime:Long = 0
)
