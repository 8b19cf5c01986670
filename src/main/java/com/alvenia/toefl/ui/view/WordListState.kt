/*
 * Immutable screen state; the handlers here change it only by assigning a copy, never by mutation.
 */
package com.alvenia.toefl.ui.view

data class WordListState(
    val units: List<UnitData>,
    val selectedWords: Set<String> = emptySet(),
    val selectedCategory: String = "全部", // 全部/未学/已学/已掌握
    val selectionMode: Boolean = false,
    val biao: Int = 1,
    val displayMode: Int = 0
)
