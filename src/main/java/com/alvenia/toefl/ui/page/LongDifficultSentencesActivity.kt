/*
 * Shows long-sentence practice as a row of tabs over a swipeable pager. The toolbar is set up
 * first, then the view model is asked for the title list. When that list arrives, the observer
 * builds one LongDiffFragment per entry from its dictValue and hands the list to the pager
 * adapter. TabLayoutMediator then labels each tab with the matching entry's dictLabel.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityLongdiffBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.LongDiffFragment
import com.alvenia.toefl.ui.viewmodel.LongDiffViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.material.tabs.TabLayoutMediator

class LongDifficultSentencesActivity : BaseVmActivity<LongDiffViewModel>() {
    private val viewBinding by lazy { ActivityLongdiffBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root

    /**
     * Filled in response order, so fragment i and title i always share an index in both the pager
     * and the tabs.
     */
    private val fragments = ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        val funToolbar = viewBinding.funToolbar
        funToolbar.toolbar.initCustomBar { onBackPressed() }.initRightTitle("").initCenterTitle("长难句练习")
    }

    override fun initData() {
        mViewModel.titleList(true)
    }

    override fun initLister() {
        mViewModel.titleListResp.observe(this) {
            for (bean in it) {
                fragments.add(LongDiffFragment.newInstance(bean.dictValue))
            }
            val vpAnser = viewBinding.vpAnser
            vpAnser.adapter = MyViewPagerAdapter(this, fragments)
            val anserTablayout = viewBinding.anserTablayout
            // The two true flags are the mediator's auto-refresh and smooth-scroll options. The
            // lambda runs once per tab position i and takes the label from the same response list
            // that built the fragments.
            TabLayoutMediator(anserTablayout, vpAnser, true, true) { tab, i ->
                tab.text = it[i].dictLabel
                // Consuming the long press and clearing the tooltip means holding a tab does
                // nothing instead of popping up its label.
                tab.view.setOnLongClickListener { true }
                tab.view.tooltipText = null
            }.attach()
            // ViewPager2 rejects an offscreen page limit of 0
            vpAnser.offscreenPageLimit = if (it.size > 1) (it.size - 1) else 1
        }
    }
}
