/*
 * Holds one question with its analysis, options, nested practice items, media links and the user's
 * answer; only userAnswer can be reassigned after construction.
 */
package com.alvenia.toefl.bean.jijing

data class JijingQuestionBean(
    val analysis: String,
    val answer: String,
    val answerflag: String,
    val createDate: String,
    val flag: Any,
    val id: Int,
    val parentId: Int,
    val question: String,
    val sentence: String,
    val sonOption: List<SonOption>,
    val list: List<SonPractice>,
    val titleId: Int,
    val translate: String,
    var userAnswer: String,
    val userId: Any,
    val videoImage: String,
    val videoUrl: String,
    val vocabulary: String
)
