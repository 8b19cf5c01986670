/*
 * Mutable holder pairing a text with a startScore-to-endScore range and a subject type.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class ExamAnalyseDto(
    var txt: String,
    var endScore: Int,
    var id: Int,
    var startScore: Int,
    var subjectType: String
)
