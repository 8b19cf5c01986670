/*
 * Questions with total time; body-declared subQuestions are ignored by equals and copy.
 */
package com.alvenia.toefl.bean.xlx

data class QuestionData(
    val questions: List<QuestionWrapper>,
    var totalTime_: Int? = 0
) {
    var subQuestions: List<SubQuestion> = listOf()
}
