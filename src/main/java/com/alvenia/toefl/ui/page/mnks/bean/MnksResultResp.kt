/*
 * Immutable record grouping two ids with an AnalysisScore, an AnswerProfile and a list of
 * ExamAnalyse entries.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class MnksResultResp(
    val id: String,
    val tgId: String,
    val analysisScore: AnalysisScore,
    val answerProfile: AnswerProfile,
    val examAnalyses: List<ExamAnalyse>
)
