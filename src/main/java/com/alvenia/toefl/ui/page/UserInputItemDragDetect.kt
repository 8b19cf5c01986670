/*
 * Lets an answer word be dragged onto a blank. userInputItemDragDetect passes the events from
 * detectDragGestures to three private handlers that share Compose state with the rest of the page.
 * Drag start records which answer index is moving and where it is. Each move shifts that position
 * and recomputes the hovered blank. The drop writes the word into the blank under it and then
 * resets the shared drag state. The position is built from wordRects and tested against
 * blankRects, so both lists must use the same coordinate space.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

/**
 * Runs inside a pointer-input scope for one answer item, identified by index. All the state lists
 * and holders are shared, so every item reads and writes the same drag state.
 */
@Suppress("LongParameterList", "AssignedValueIsNeverRead", "LocalVariableName", "LambdaParameterNaming", "ParameterNaming")
internal suspend fun PointerInputScope.userInputItemDragDetect(
	isUsed: Boolean,
	word: String,
	index: Int,
	wordRects: androidx.compose.runtime.snapshots.SnapshotStateList<Rect?>,
	suppressNextClick: MutableState<Boolean>,
	draggingAnswerIndex: MutableState<Int>,
	dragWordWindowPos: MutableState<Offset>,
	filledFromAnswerIndex: androidx.compose.runtime.snapshots.SnapshotStateList<Int>,
	usedWordFlags: androidx.compose.runtime.snapshots.SnapshotStateList<Boolean>,
	filledWords: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
	blankRects: androidx.compose.runtime.snapshots.SnapshotStateList<Rect?>,
	hitTolerancePx: Float,
	onFilledWordsChanged: (List<String>) -> Unit,
	hoverBlankIndex: MutableState<Int>,
	draggingOverlaySize: MutableState<IntSize>
) {
	// detectDragGestures suspends and keeps handling gestures until the pointer-input coroutine is
	// cancelled. A plain tap never reaches these callbacks.
	detectDragGestures(
		onDragStart = { startInRoot: Offset ->
			userInputItemOnDragStart(
				isUsed = isUsed,
				word = word,
				index = index,
				startInRoot = startInRoot,
				wordRects = wordRects,
				suppressNextClick = suppressNextClick,
				draggingAnswerIndex = draggingAnswerIndex,
				dragWordWindowPos = dragWordWindowPos
			)
		},
		onDragEnd = {
			userInputItemOnDragEnd(
				index = index,
				filledFromAnswerIndex = filledFromAnswerIndex,
				usedWordFlags = usedWordFlags,
				filledWords = filledWords,
				word = word,
				draggingAnswerIndex = draggingAnswerIndex,
				dragWordWindowPos = dragWordWindowPos,
				blankRects = blankRects,
				hitTolerancePx = hitTolerancePx,
				onFilledWordsChanged = onFilledWordsChanged,
				hoverBlankIndex = hoverBlankIndex,
				draggingOverlaySize = draggingOverlaySize
			)
		},
		onDragCancel = {
			userInputItemOnDragCancel(
				index = index,
				hoverBlankIndex = hoverBlankIndex,
				draggingOverlaySize = draggingOverlaySize,
				draggingAnswerIndex = draggingAnswerIndex
			)
		},
		onDrag = { _, dragAmount ->
			if (readIntState(draggingAnswerIndex) == index) {
				// Only the item that started the drag moves it. Each delta is added to the stored
				// position, so (110, 205) plus (3, -2) gives (113, 203).
				writeOffsetState(dragWordWindowPos, readOffsetState(dragWordWindowPos) + dragAmount)
				val targetIndex: Int = findTargetBlankIndex(
					blankRects,
					hitTolerancePx,
					readOffsetState(dragWordWindowPos)
				)
				// The hovered blank is recomputed on every move, so it follows the finger and
				// needs no extra work at the drop.
				writeIntState(hoverBlankIndex, targetIndex)
			}
		}
	)
}

/** UserInputItem's drag start: a drag that starts on a laid-out word swallows the click after it. */
@Suppress("LongParameterList")
private fun userInputItemOnDragStart(
	isUsed: Boolean,
	word: String,
	index: Int,
	startInRoot: Offset,
	wordRects: androidx.compose.runtime.snapshots.SnapshotStateList<Rect?>,
	suppressNextClick: MutableState<Boolean>,
	draggingAnswerIndex: MutableState<Int>,
	dragWordWindowPos: MutableState<Offset>
) {
	// Used or blank words never start a drag, so draggingAnswerIndex is left unchanged and the
	// checks in onDrag and onDragEnd skip this item.
	if (isUsed || word.isBlank()) return
	// If this word has no recorded rect yet, no drag starts and the next click is not swallowed.
	val bounds = wordRects.getOrNull(index) ?: return
	suppressNextClick.value = true
	draggingAnswerIndex.value = index
	// startInRoot is relative to the word itself, so a word at (100, 200) touched at (10, 5)
	// starts at (110, 205).
	dragWordWindowPos.value = bounds.topLeft + startInRoot
}

/** UserInputItem's drop: the blank under the word takes it (freeing the blank's earlier word). */
@Suppress("LongParameterList")
private fun userInputItemOnDragEnd(
	index: Int,
	filledFromAnswerIndex: androidx.compose.runtime.snapshots.SnapshotStateList<Int>,
	usedWordFlags: androidx.compose.runtime.snapshots.SnapshotStateList<Boolean>,
	filledWords: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
	word: String,
	draggingAnswerIndex: MutableState<Int>,
	dragWordWindowPos: MutableState<Offset>,
	blankRects: androidx.compose.runtime.snapshots.SnapshotStateList<Rect?>,
	hitTolerancePx: Float,
	onFilledWordsChanged: (List<String>) -> Unit,
	hoverBlankIndex: MutableState<Int>,
	draggingOverlaySize: MutableState<IntSize>
) {
	// Only the item that owns the current drag may fill a blank, but the reset below runs either
	// way.
	if (draggingAnswerIndex.value == index) {
		val target = findTargetBlankIndex(blankRects, hitTolerancePx, dragWordWindowPos.value)
		if (target in filledWords.indices) {
			// The blank's earlier word is freed first. If blank 2 held answer 4 and answer 1 is
			// dropped on it, flag 4 becomes false, blank 2 gets word 1, and flag 1 becomes true.
			val previous = filledFromAnswerIndex.getOrNull(target) ?: -1
			if (previous in usedWordFlags.indices) usedWordFlags[previous] = false
			filledWords[target] = word
			// filledFromAnswerIndex must be at least as long as filledWords, or this write throws.
			filledFromAnswerIndex[target] = index
			if (index in usedWordFlags.indices) usedWordFlags[index] = true
			syncFilledWords(onFilledWordsChanged, filledWords)
		}
	}
	// Every drop, whether it hits a blank or misses, ends with the same reset as a cancel.
	userInputItemOnDragCancel(index, hoverBlankIndex, draggingOverlaySize, draggingAnswerIndex)
}

/** Ends the drag of the word at index without filling a blank. */
private fun userInputItemOnDragCancel(
	index: Int,
	hoverBlankIndex: MutableState<Int>,
	draggingOverlaySize: MutableState<IntSize>,
	draggingAnswerIndex: MutableState<Int>
) {
	// -1 means that no item is dragging and no blank is hovered, and IntSize.Zero clears the
	// overlay size.
	draggingAnswerIndex.value = -1
	hoverBlankIndex.value = -1
	draggingOverlaySize.value = IntSize.Zero
}
