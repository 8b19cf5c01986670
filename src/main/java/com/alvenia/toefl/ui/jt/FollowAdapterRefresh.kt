/*
 * Redraws every row of the follow adapter; the Int argument is ignored.
 */
package com.alvenia.toefl.ui.jt

class FollowAdapterRefresh(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter) :
    (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        adapter.notifyDataSetChanged()
    }
}
