/*
 * Copies the flag into the listen adapter's cnIsShow and redraws all rows; a null flag throws.
 */
package com.alvenia.toefl.ui.jt

class ListenAdapterCnIsShow(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.ListenAdapter) :
    (Boolean?) -> Unit {
    override fun invoke(isShow: Boolean?) {
        adapter.cnIsShow = isShow!!
        adapter.notifyDataSetChanged()
    }
}
