/*
 * Moves the follow adapter's selection. It redraws the old and the new row with payload "0", then
 * stores the new position. It scrolls that position a third of the way down the list and updates
 * the progress label.
 */
package com.alvenia.toefl.ui.jt

class FollowAdapterPositionChanged(
    private val adapter: NewIntensiveListeningActivity.ViewPagerAdapter.FollowAdapter,
    private val viewPagerAdapter: NewIntensiveListeningActivity.ViewPagerAdapter,
    private val activity: NewIntensiveListeningActivity
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        adapter.notifyItemChanged(adapter.currentPosition, "0")
        adapter.notifyItemChanged(position!!, "0")
        // The old row is notified before currentPosition is overwritten, so both rows are redrawn.
        adapter.currentPosition = position
        // The offset is a third of the layout height, so a height of 900 puts the row 300 pixels
        // from the top.
        viewPagerAdapter.linearLayoutManager2?.scrollToPositionWithOffset(
            position,
            viewPagerAdapter.linearLayoutManager2!!.height / 3
        )
        // The label is one-based: position 0 of 12 items shows 1/12.
        activity.view.progress.text = "${position + 1}/${adapter.list.size}"
    }
}
