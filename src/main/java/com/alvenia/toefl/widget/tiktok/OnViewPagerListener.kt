package com.alvenia.toefl.widget.tiktok

/** Page events of MyViewPagerLayoutManager. */
interface OnViewPagerListener {
    /** The first page has been laid out. */
    fun onInitComplete()

    /** The page at position left the screen; isNext when the list moved on to the next page. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The list settled on position; isBottom when that is the last page. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
