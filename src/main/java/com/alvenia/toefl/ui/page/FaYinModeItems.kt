/*
 * Fills a lazy list with one row per entry in modes, and every row shares the same selection
 * state, coroutine scope, view model and navigation controller.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.CoroutineScope

private class FaYinModeItems(
    private val modes: List<String>,
    private val selectedIndex: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val viewModel: StudyPlanViewModel,
    private val navController: NavController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Each row builds a new FaYinItemContent from the full shared state, then calls it with
        // the row's item scope as receiver and the row's index.
        lazyColumn.itemsIndexed(modes) { index, title ->
            FaYinItemContent(modes, selectedIndex, coroutineScope, viewModel, navController)(this, index)
        }
    }
}
