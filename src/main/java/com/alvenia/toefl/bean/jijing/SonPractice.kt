/*
 * Carries one sub-question record with its options, answer, analysis, translation, vocabulary and
 * media fields.
 */
package com.alvenia.toefl.bean.jijing

/**
 * Only userAnswer is a var, so it can be reassigned after construction while every other property
 * stays fixed.
 */
data class SonPractice(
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
    val titleId: Int,
    val translate: String,
    var userAnswer: String,
    val userId: Any,
    val videoImage: Any,
    val videoUrl: Any,
    val vocabulary: String
)
