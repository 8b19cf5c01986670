/*
 * Holds one question record as flat nullable fields, alongside nested lists of sub-questions,
 * correct answers and viewpoints and one academicDiscussionQuestion object, with no behaviour
 * beyond what a data class generates.
 */
package com.alvenia.toefl.bean.xlx

/**
 * No parameter has a default, so each constructor call must pass all 27 values, null where absent;
 * copy keeps the same list instances.
 */
data class Detail(
    val questionContent: String?,
    val audioUrl: String?,
    val answerTime: Int?,
    val questionTitle: String?,
    val createTime: String?,
    val updateBy: String?,
    val questions: List<SubQuestion>?,
    val updateTime: String?,
    val titleOrContent: String?,
    val id: Int?,
    val correctAnswer: List<CorrectAnswer>?,
    val status: String?,
    val analysis: String?,
    val blankChoiceId: Int?,
    val createBy: String?,
    val questionStem: String?,
    val speakingUnifiedQuestion: String?,
    val imageUrl: String?,
    val speakingId: Int?,
    val questionType: String?,
    val questionerAvatar: String?,
    val responderAvatar: String?,
    val questionerQuestion: String?,
    val sentenceId: Int?,
    val viewpoints: ArrayList<Viewpoint>?,
    val academicDiscussionQuestion: XsxzQuestion?,
    val dailyLifeId:Int?,
)
