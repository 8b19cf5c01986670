/*
 * Records one blank's bounds in window coordinates into a shared list each time its layout is
 * placed, so that a dropped word can be hit-tested against every blank.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class BlankRectMeasurer(
	private val blankIndex: Int,
	private val blankRects: SnapshotStateList<Rect>,
) : (LayoutCoordinates) -> Unit {
	override fun invoke(coords: LayoutCoordinates) {
		// The slot must already exist, because an index outside the list is skipped and not
		// appended.
		if (blankIndex in blankRects.indices) {
			blankRects[blankIndex] = coords.boundsInWindow()
		}
	}
}
