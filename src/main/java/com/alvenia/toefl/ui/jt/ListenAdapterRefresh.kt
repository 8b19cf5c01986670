/*
 * Redraws every row of the listen adapter; the Int argument is ignored.
 */
package com.alvenia.toefl.ui.jt

class ListenAdapterRefresh(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.ListenAdapter) :
    (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        adapter.notifyDataSetChanged()
    }
}
