/*
 * Forwards each scroll-state change of the RecyclerView to the adapter's scrollListener; while
 * that is null, changes are dropped.
 */
package com.alvenia.toefl.ui.jt

import androidx.recyclerview.widget.RecyclerView

class ViewPagerAdapterScrollListener(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        adapter.scrollListener?.scrollState(newState)
    }
}
