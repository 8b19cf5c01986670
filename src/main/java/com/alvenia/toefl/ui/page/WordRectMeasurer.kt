/*
 * Stores an answer word's bounds in window coordinates, which DragStartHandler uses to convert
 * drag positions to window coordinates.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class WordRectMeasurer(
	private val index: Int,
	private val wordRects: SnapshotStateList<Rect>,
) : (LayoutCoordinates) -> Unit {
	override fun invoke(coords: LayoutCoordinates) {
		// An index with no existing slot is skipped and not appended.
		if (index in wordRects.indices) {
			wordRects[index] = coords.boundsInWindow()
		}
	}
}
