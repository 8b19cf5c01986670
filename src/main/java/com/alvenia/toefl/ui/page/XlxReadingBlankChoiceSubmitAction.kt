/*
 * Picks one of two XlxViewModel calls based on fromError and passes along only the matching input,
 * ignoring the other fields.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/** Loads the questions: publishes the wrong question when fromError is "1", otherwise generates the reading. */
internal class XlxReadingBlankChoiceSubmitAction(
    private val fromError: String,
    private val wrongQuestion: QuestionWrapper?,
    private val bean: QuestionBankListBean?,
    private val viewModel: XlxViewModel,
    private val doType: Int,
) {
    fun execute() {
        // Only the exact string "1" picks the wrong-question path; any other value uses bean.
        if (fromError == "1") {
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            // If bean is null, no request is made; the same holds for a null wrongQuestion above.
            bean?.let { viewModel.generateRead(it.id, doType, it.record) }
        }
    }
}
