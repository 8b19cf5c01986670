/*
 * Copies the flag into the follow adapter's cnIsShow and redraws all rows; a null flag throws.
 */
package com.alvenia.toefl.ui.jt

class FollowAdapterCnIsShow(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter) :
    (Boolean?) -> Unit {
    override fun invoke(isShow: Boolean?) {
        adapter.cnIsShow = isShow!!
        adapter.notifyDataSetChanged()
    }
}
