/*
 * Gives TabLayout.OnTabSelectedListener empty bodies for all three callbacks, so a subclass
 * overrides only the ones it needs and the others do nothing.
 */
package com.alvenia.toefl.widget

import com.google.android.material.tabs.TabLayout

/**
 * 对于tablayout切换操作，很多情况并不是全部重写三个方法，所以重新基类实现这个监听。
 */
open class BaseTabSelectListener: TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
        //点击当前已选中的标签时回调
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        //从选中到非选中状态(从1到0)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        //从未选中到选中状态(从0到1)
    }
}
