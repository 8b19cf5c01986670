/*
 * Opens the viewmodel's dialog for one question. A copy carrying the given isMastered value
 * becomes the selected question, leaving the wrapper it was built with unchanged, and then showDlg
 * is raised.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel

class OpenMasteryDialogAction(
    private val question: QuestionWrapper,
    private val isMastered: Boolean,
    private val viewModel: XlxWrongQuestionsViewModel,
    private val selectedQuestion: MutableState<QuestionWrapper?>
) : () -> Unit {

    override fun invoke() {
        selectedQuestion.value =
            question.copy(isMastered = isMastered)
        viewModel.showDlg = true
    }
}
