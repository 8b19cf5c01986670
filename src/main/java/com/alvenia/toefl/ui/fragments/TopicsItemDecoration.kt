package com.alvenia.toefl.ui.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.utils.getDp

/** Spaces the rows of the topics tab's topic list. */
class TopicsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(getDp(12), getDp(4), getDp(12), getDp(4))
    }
}
