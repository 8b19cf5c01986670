/*
 * Puts the same gap on all four sides of every grid cell, so two neighbouring cells sit twice that
 * gap apart.
 */
package com.alvenia.toefl.ui.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.utils.getDp

/** Spaces the day cells of the study-density grid. */
class LearningItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every side gets getDp(2), so adjacent cells are separated by getDp(2) from each and the
        // grid's outer edge by one getDp(2).
        val gap = getDp(2)
        outRect.set(gap, gap, gap, gap)
    }
}
