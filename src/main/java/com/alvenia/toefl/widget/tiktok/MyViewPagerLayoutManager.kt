/*
 * Attaches a PagerSnapHelper so each fling ends on one page, records the last scroll delta, and
 * turns child attach and detach events and idle scroll states into listener calls. Page release
 * takes its direction from the sign of that delta, and page selection uses the view the snap
 * helper picks. Both hooks are set up when the RecyclerView attaches, and the child listener is
 * removed on detach.
 */
package com.alvenia.toefl.widget.tiktok

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A list that moves one full page at a time, like a pager, and reports its page events. */
class MyViewPagerLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    /**
     * Zero or positive counts as moving to the next page, so a detach before any scroll reports
     * isNext true.
     */
    private var drift = 0

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(child: View) {
            // Fires whenever the attaching child is the only one laid out, as with the first page
            // after setup.
            if (childCount == 1) listener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(child: View) {
            listener?.onPageRelease(drift >= 0, getPosition(child))
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        // Removing first keeps a repeated attach from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The settled page is the snap view; isBottom compares its position with itemCount -
            // 1.
            snapHelper.findSnapView(this)?.let { listener?.onPageSelected(getPosition(it), getPosition(it) == itemCount - 1) }
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
