/*
 * Forwards a question's id, type and mastered flag to the viewmodel's wrongQuestionsMaster call.
 * The flag passed is the item's present state, not a new value.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel

class ToggleMasteredAction(
    private val viewModel: XlxWrongQuestionsViewModel
) : (QuestionWrapper) -> Unit {

    override fun invoke(item: QuestionWrapper) {
        viewModel.wrongQuestionsMaster(
            questionId = item.questionId,
            questionType = item.questionType,
            currentIsMastered = item.isMastered
        )
    }
}
