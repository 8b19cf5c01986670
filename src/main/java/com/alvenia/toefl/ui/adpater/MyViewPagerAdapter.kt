/*
 * Feeds a ViewPager2 from a given fragment list: the page count is the list size, and each
 * position returns the instance stored at that index.
 */
package com.alvenia.toefl.ui.adpater

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyViewPagerAdapter(mContext: AppCompatActivity, val fragments: ArrayList<Fragment>) : FragmentStateAdapter(mContext) {
    override fun createFragment(position: Int): Fragment  = fragments[position]
    override fun getItemCount(): Int = fragments.size
}
