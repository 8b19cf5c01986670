/*
 * Immutable record of a startScore to endScore range with analysis and propose text.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class ExamAnalyse(
    val analysis: String,
    val endScore: Int,
    val id: Int,
    val propose: String,
    val startScore: Int,
    val subjectType: String
)
