/*
 * Closes the viewmodel's dialog by clearing its showDlg flag when invoked.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel

class DismissDlgAction(
    private val viewModel: XlxWrongQuestionsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.showDlg = false
    }
}
