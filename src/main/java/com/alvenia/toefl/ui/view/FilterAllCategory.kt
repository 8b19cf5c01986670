/*
 * Switches the list to the label that is also WordListState's default category, in one state copy.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState

internal class FilterAllCategory(
    private val stateDelegate: MutableState<WordListState>
) : (() -> Unit) {
    override fun invoke() {
        stateDelegate.value = stateDelegate.value.copy(
            selectedCategory = "全部",
            selectionMode = false  // 切换分类时退出划选模式
        )
    }
}
