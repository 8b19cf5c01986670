/*
 * Carries one question with its answer statistics, its set and the user's answer, and maps the
 * questionType code to a Chinese label for display.
 */
package com.alvenia.toefl.bean.xlx

data class QuestionWrapper(
    val questionType: String,
    val questionId: Int,
    val detail: Detail,
    val isMastered: Boolean,
    val correctCount: Int,
    val lastCorrectSubCount: Int,
    val wrongQuestionTime: String?,
    val wrongCount: Int,
    val totalCount: Int,
    val category:String,
    val questionSet: QuestionSetBean,
    val userAnswer: String?
) {
    fun getDisplayName(): String {
        // Both sentence_choice and blank_choice share one label; any unlisted code yields an empty
        // string, so callers get no label rather than an error.
        return when (questionType) {
            "repeat" -> "复读题"
            "sentence" -> "造句子"
            "answer" -> "听答题"
            "dialogue" -> "听短对话"
            "interview" -> "模拟面试"
            "announcement" -> "听公告"
            "fill_blank" -> "填词题"
            "lecture" -> "听学术讲座"
            "academic" -> "学术文章阅读"
            "sentence_choice", "blank_choice" -> "句子选择"
            "email" -> "写邮件"
            "daily_life"->"日常生活阅读"
            "academic_discussion" -> "学术讨论"
            // 默认情况
            else -> ""
        }
    }
}
