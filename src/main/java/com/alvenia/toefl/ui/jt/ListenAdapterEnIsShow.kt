/*
 * Sets enIsShow on each item of the listen adapter's list, then redraws all rows; with an empty
 * list a null flag is never unwrapped.
 */
package com.alvenia.toefl.ui.jt

class ListenAdapterEnIsShow(private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.ListenAdapter) :
    (Boolean?) -> Unit {
    override fun invoke(isShow: Boolean?) {
        adapter.list.forEach {
            it.enIsShow = isShow!!
        }
        adapter.notifyDataSetChanged()
    }
}
