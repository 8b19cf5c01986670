/*
 * Resets the shared drag state when the drag of the answer word at index ends without a drop, and
 * fills no blank.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class DragCancelHandler(
	private val index: Int,
	private val hoverBlankIndex: MutableState<Int>,
	private val draggingOverlaySize: MutableState<IntSize>,
	private val draggingAnswerIndex: MutableState<Int>,
) : () -> Unit {
	override fun invoke() {
		hoverBlankIndex.value = -1
		draggingOverlaySize.value = IntSize.Zero
		// The dragging index is cleared only if it still belongs to this word, so a drag by
		// another word is left as it is.
		if (draggingAnswerIndex.value == index) draggingAnswerIndex.value = -1
	}
}
