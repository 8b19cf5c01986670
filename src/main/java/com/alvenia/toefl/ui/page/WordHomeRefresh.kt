/*
 * Suspending action that reloads the word home data by calling the view model's worHomeNew,
 * running in whatever coroutine invokes it.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.words.WordsReviewViewModel
import kotlinx.coroutines.CoroutineScope

/** 刷新单词首页数据 */
private class WordHomeRefresh(private val viewModel: WordsReviewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.worHomeNew()
    }
}
