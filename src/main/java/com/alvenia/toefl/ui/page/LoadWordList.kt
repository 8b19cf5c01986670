/*
 * Suspending helper that calls wordSpellRecordList when showXuFlag is true and wordPreviewList
 * otherwise.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.words.WListViewModel

internal suspend fun loadWordList(showXuFlag: Boolean, viewModel: WListViewModel) {
    return if (showXuFlag) {
        viewModel.wordSpellRecordList()
    } else {
        viewModel.wordPreviewList()
    }
}
