/*
 * Holds one sentence item's texts, video links and integer ids.
 */
package com.alvenia.toefl.bean

/**
 * Only lastSeq is mutable; it defaults to "0".
 */
data class LongDiffBean(
    val analysis: String,
    val createDate: String,
    val flag: String,
    var lastSeq: String = "0",
    val id: Int,
    val parentId: Int,
    val question: String,
    val sentence: String,
    val titleId: Int,
    val translate: String,
    val videoImage: String,
    val videoUrl: String,
    val vocabulary: String
)
