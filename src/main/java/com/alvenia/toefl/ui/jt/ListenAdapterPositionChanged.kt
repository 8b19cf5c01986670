/*
 * Moves the listen adapter's selection. It redraws the old and the new row with payload "0",
 * stores the new position, scrolls it halfway down the list and updates the progress label.
 */
package com.alvenia.toefl.ui.jt

class ListenAdapterPositionChanged(
    private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.ListenAdapter,
    private val viewPagerAdapter: NewIntensiveListeningActivity.ViewPagerAdapter,
    private val activity: NewIntensiveListeningActivity
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        adapter.notifyItemChanged(adapter.currentPosition, "0")
        adapter.notifyItemChanged(position!!, "0")
        // The old row is notified before currentPosition is overwritten, so both rows are redrawn.
        adapter.currentPosition = position
        // The offset is half the layout height, so a height of 900 puts the row 450 pixels from
        // the top.
        viewPagerAdapter.linearLayoutManager1?.scrollToPositionWithOffset(
            position,
            viewPagerAdapter.linearLayoutManager1!!.height / 2
        )
        activity.view.progress.text = "${position + 1}/${adapter.list.size}"
    }
}
