/*
 * Holds one practice example with its sentence texts, video links and title.
 */
package com.alvenia.toefl.bean

/**
 * Every field is required, since none has a default value.
 */
data class LongDiffPracticeExampleListBean(
    val analysis: String,
    val createDate: String,
    val id: Int,
    val question: String,
    val questionNum: Int,
    val sentence: String,
    val titleId: Int,
    val titleName: String,
    val translate: String,
    val videoImage: String,
    val videoUrl: String,
    val vocabulary: String,
    val flag: String,
)
