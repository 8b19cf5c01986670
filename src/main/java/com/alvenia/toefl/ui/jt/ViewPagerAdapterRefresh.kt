/*
 * Redraws only the pager item at index 1, with payload 0; the argument is ignored.
 */
package com.alvenia.toefl.ui.jt

class ViewPagerAdapterRefresh(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter) :
    (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        adapter.notifyItemChanged(1, 0)
    }
}
