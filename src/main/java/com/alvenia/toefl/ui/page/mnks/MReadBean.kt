/*
 * Holds one reading question: its passage, question text and type, and its answer options.
 */
package com.alvenia.toefl.ui.page.mnks

import java.util.ArrayList

data class MReadBean(
    var questionId: String,
    var subjectId: String,
    var subjectType: String,
    var content: String,
    var question: String,
    var questionType: String,
    var option: ArrayList<MReadOption>,
)
