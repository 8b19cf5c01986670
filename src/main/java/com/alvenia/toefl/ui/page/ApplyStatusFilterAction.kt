/*
 * Reloads the wrong-question pager under a chosen status filter, then marks that status selected
 * and closes the status menu.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel

internal class ApplyStatusFilterAction(
    private val viewModel: XlxWrongQuestionsViewModel,
    private val status: WrongStatusFilter,
    private val currentQuestionType: MutableState<String>,
    private val currentCategory: MutableState<String>,
    private val titleKeyword: MutableState<String>,
    private val selectedStatus: MutableState<WrongStatusFilter>,
    private val showStatusMenu: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Type, category and keyword are read from their state holders at click time, so the
        // reload uses whatever values are current then.
        viewModel.refreshWrongPager(
            currentQuestionType.value,
            currentCategory.value,
            status.toApiIsMastered(),
            titleKeyword.value,
        )
        selectedStatus.value = status
        showStatusMenu.value = false
    }
}
