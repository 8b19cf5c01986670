package com.alvenia.toefl.ui.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.utils.getDp

/** A 12dp gap after every card but the last, along the list's direction. */
class CourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) return
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.right = getDp(12) else outRect.bottom = getDp(12)
    }
}

/** The home tab's name for the same spacing. */
typealias HomeItemDecoration = CourseItemDecoration
