/*
 * Shows a list of fragments as ViewPager2 pages; the list is empty, so there are no pages, until
 * setFragmentList swaps in the whole list and makes every page reload.
 */
package com.tencent.liteav.demo.player.download

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of fragments for a ViewPager2. */
class FragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var fragments: List<Fragment> = emptyList()

    fun setFragmentList(list: List<Fragment>) {
        fragments = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
