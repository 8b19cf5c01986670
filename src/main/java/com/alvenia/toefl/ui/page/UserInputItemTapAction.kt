/*
 * Handles a tap on an answer word by copying it into the first empty blank. If a drag has just
 * started on a word, the first tap afterwards is only consumed. Any answer that the blank still
 * referenced is marked unused, and this word is marked used before the list is synced.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState

@Suppress("LambdaParameterNaming", "LongParameterList", "ParameterNaming")
private class UserInputItemTapAction(
	private val isUsed: Boolean,
	private val word: String,
	private val filledWords: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
	private val filledFromAnswerIndex: androidx.compose.runtime.snapshots.SnapshotStateList<Int>,
	private val usedWordFlags: androidx.compose.runtime.snapshots.SnapshotStateList<Boolean>,
	private val index: Int,
	private val suppressNextClick: MutableState<Boolean>,
	private val onFilledWordsChanged: (List<String>) -> Unit
) : () -> Unit {
	override fun invoke() {
		// 如果刚发生了拖动，跳过本次点击
		if (readBooleanState(suppressNextClick)) {
			// The flag is cleared so that only one click is swallowed after each drag.
			writeBooleanState(suppressNextClick, false)
			return
		}
		if (isUsed || word.isBlank()) return
		// 找到第一个未填入答案
		val firstEmpty: Int = filledWords.indexOfFirst { it.isBlank() }
		// When every blank is filled, the tap does nothing.
		if (firstEmpty == -1) return
		// 清理该空位原先对应答案的 used 标记
		val originIndex: Int = filledFromAnswerIndex.getOrNull(firstEmpty) ?: -1
		if (originIndex >= 0 && originIndex < usedWordFlags.size) {
			usedWordFlags[originIndex] = false
		}
		// 复制单词到空位
		filledWords[firstEmpty] = word
		filledFromAnswerIndex[firstEmpty] = index
		// 标记答案窗口对应项为 used
		usedWordFlags[index] = true
		syncFilledWords(onFilledWordsChanged, filledWords)
	}
}
