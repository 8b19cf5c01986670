/*
 * Starts the drag of an answer word by marking it as the active drag and setting the window
 * position that DragDropHandler later hit-tests.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

internal class DragStartHandler(
	private val isUsed: Boolean,
	private val word: String,
	private val index: Int,
	private val wordRects: SnapshotStateList<Rect>,
	private val suppressNextClick: MutableState<Boolean>,
	private val draggingAnswerIndex: MutableState<Int>,
	private val dragWordWindowPos: MutableState<Offset>,
) : (Offset) -> Unit {
	override fun invoke(pos: Offset) {
		// A word already placed in a blank, or a blank word, cannot be dragged.
		if (isUsed || word.isBlank()) return
		// The next click is flagged to be suppressed once this drag gesture starts.
		suppressNextClick.value = true
		draggingAnswerIndex.value = index

		// pos is in the draggable's local coordinates. Convert to window using the recorded rect.
		val base = wordRects.getOrNull(index)
		// With no recorded rect, the position falls back to the window origin. For example, rect
		// left 100, top 40 and pos (8, 5) give (108, 45).
		dragWordWindowPos.value = if (base != null) {
			Offset(base.left + pos.x, base.top + pos.y)
		} else {
			Offset.Zero
		}
	}
}
