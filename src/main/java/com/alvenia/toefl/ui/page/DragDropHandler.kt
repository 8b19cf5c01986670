/*
 * Ends the drag of one answer word by finding the blank under the drag position, placing the word
 * there and resetting the shared drag state. It uses the same filledWords, filledFromAnswerIndex
 * and usedWordFlags lists as ClearBlankAction, so each filled blank stays linked to the answer
 * index it came from.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

internal class DragDropHandler(
	private val index: Int,
	private val filledFromAnswerIndex: SnapshotStateList<Int>,
	private val usedWordFlags: SnapshotStateList<Boolean>,
	private val filledWords: SnapshotStateList<String>,
	private val word: String,
	private val draggingAnswerIndex: MutableState<Int>,
	private val dragWordWindowPos: MutableState<Offset>,
	private val blankRects: SnapshotStateList<Rect?>,
	private val hitTolerancePx: Float,
	private val onFilledWordsChanged: (List<String>) -> Unit,
	private val hoverBlankIndex: MutableState<Int>,
	private val draggingOverlaySize: MutableState<IntSize>,
) : () -> Unit {
	override fun invoke() {
		// A drop is ignored unless this word is the one that DragStartHandler marked as dragging.
		if (draggingAnswerIndex.value != index) return
		// A result of -1 means that no blank was hit.
		val target = findTargetBlankIndex(
			blankRects,
			hitTolerancePx,
			dragWordWindowPos.value,
		)
		if (target != -1) {

			// A word already in the target blank is released first. For example, dropping answer 2
			// on a blank filled from answer 0 sets usedWordFlags[0] to false and usedWordFlags[2]
			// to true.
			val fromIdx = filledFromAnswerIndex.getOrNull(target) ?: -1
			if (fromIdx in usedWordFlags.indices) usedWordFlags[fromIdx] = false

			filledWords[target] = word
			filledFromAnswerIndex[target] = index
			usedWordFlags[index] = true

			syncFilledWords(onFilledWordsChanged, filledWords)
		}
		// The drag state is reset whether or not a blank was hit, so a drop that misses acts like
		// a cancel.
		hoverBlankIndex.value = -1
		draggingOverlaySize.value = IntSize.Zero
		draggingAnswerIndex.value = -1
	}
}
