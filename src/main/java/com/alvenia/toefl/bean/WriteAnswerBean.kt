/*
 * Holds one written answer with its ids; only wordCount and titleId can change.
 */
package com.alvenia.toefl.bean

data class WriteAnswerBean(
        val answer:String,
        val questionId:String,
        val sequenceId:String,
        val type:String="4",
        val duration:Int=0,
        var wordCount:Int=0,
        var titleId:Int=0,
)
