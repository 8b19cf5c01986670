/*
 * Immutable holder for four integer scores: listen, read, spoken and write.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class AnalysisScore(
    val listenScore: Int,
    val readScore: Int,
    val spokenScore: Int,
    val writeScore: Int
)
