/*
 * Empties one filled blank, makes the answer word that filled it draggable again, and then reports
 * the new list of filled words.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ClearBlankAction(
	private val word: String,
	private val filledFromAnswerIndex: SnapshotStateList<Int>,
	private val blankIndex: Int,
	private val filledWords: SnapshotStateList<String>,
	private val usedWordFlags: SnapshotStateList<Boolean>,
	private val onFilledWordsChanged: (List<String>) -> Unit,
) : () -> Unit {
	override fun invoke() {
		// A blank whose text is blank has nothing to clear.
		if (word.isBlank()) return

		// The source answer index is read before it is overwritten with -1 below, and a missing
		// entry counts as -1.
		val fromIdx = filledFromAnswerIndex.getOrNull(blankIndex) ?: -1
		filledWords[blankIndex] = ""
		filledFromAnswerIndex[blankIndex] = -1
		// A value of -1 fails this range check, so an empty blank frees no answer word.
		if (fromIdx in usedWordFlags.indices) usedWordFlags[fromIdx] = false

		syncFilledWords(onFilledWordsChanged, filledWords)
	}
}
