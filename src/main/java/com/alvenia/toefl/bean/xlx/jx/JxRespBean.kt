/*
 * Carries per-question answer results and total time; totalItems starts empty and is assigned
 * separately.
 */
package com.alvenia.toefl.bean.xlx.jx

data class JxRespBean(
    val answerResults: List<AnswerResult>,
    val totalTime: Int
){
    var totalItems:List<JxItem> = emptyList()
}
