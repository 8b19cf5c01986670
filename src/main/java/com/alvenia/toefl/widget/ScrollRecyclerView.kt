package com.alvenia.toefl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal list inside a vertically scrolling page: while a drag runs more sideways than
 * up or down, the parents (the pull-to-refresh layout) may not take the gesture.
 */
class ScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }
            MotionEvent.ACTION_MOVE ->
                parent.requestDisallowInterceptTouchEvent(abs(ev.x - startX) > abs(ev.y - startY))
        }
        return super.dispatchTouchEvent(ev)
    }
}
