/*
 * Lists academic writing items grouped by category. initData asks the view model for the category
 * list, and the observer registered in initLister either builds one tab plus one list fragment per
 * category or, for a null or empty list, hides the content and shows an empty-state message. Each
 * fragment is created with its category's valueTime, and each tab shows its displayTime.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.AcademicWritingTypesBean
import com.alvenia.toefl.databinding.ActivityXueshuTaoLunBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.XueShuListFragment
import com.alvenia.toefl.ui.viewmodel.XueShuViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 学术写作
 */
class XueShuTaoLunActivity : BaseVmActivity<XueShuViewModel>() {
    private val viewBinding by lazy {
        ActivityXueshuTaoLunBinding.inflate(layoutInflater)
    }


    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.pigairecoder.root.setBackgroundColor(getColor(R.color.transparent))
        viewBinding.pigairecoder.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("学术写作")

    }

    override fun initData() {
        mViewModel.academicWritingList()
    }


    /**
     * Rebuilds the tab strip and pager from scratch on each emission, so a repeated result does
     * not duplicate tabs; the index == 0 flag selects only the first tab.
     */
    private fun initSubtitleTablayoutAndVp(titleStrip: ArrayList<AcademicWritingTypesBean>) {
        viewBinding.apply {
            subtitleTablayout.removeAllTabs()
            val fragments = ArrayList<Fragment>()
            titleStrip.forEachIndexed { index, item ->
                subtitleTablayout.addTab(
                    subtitleTablayout.newTab().setText(item.displayTime),
                    index == 0,
                )
                // Fragment order matches titleStrip order, which the mediator below relies on to
                // label tab N with item N.
                fragments.add(XueShuListFragment.newInstance(item.valueTime))
            }
            vpOral.adapter = MyViewPagerAdapter(this@XueShuTaoLunActivity, fragments)
            // Keeps every other page alive, e.g. 4 categories give a limit of 3; with a single
            // category size - 1 is 0, which ViewPager2 rejects, so it falls back to 1.
            vpOral.offscreenPageLimit = if (titleStrip.size - 1 > 0) (titleStrip.size - 1) else 1
            // The two true flags make the mediator refresh tabs when the adapter changes and
            // smooth-scroll when a tab is clicked.
            TabLayoutMediator(subtitleTablayout, vpOral, true, true) { tab, position ->
                tab.text = titleStrip[position].displayTime
            }.attach()

        }

    }


    override fun initLister() {
        mViewModel.mAcademicWritingTypesBeans.observe(this@XueShuTaoLunActivity) {
            // Both a null and an empty list fall into the empty-state branch.
            if (!it.isNullOrEmpty()) {
                initSubtitleTablayoutAndVp(it)

            } else {
                viewBinding.llContent.visibility = View.GONE
                viewBinding.emptyLayout.root.setBackgroundColor(resources.getColor(R.color.transparent))
                viewBinding.emptyLayout.content.text = "教研正在上传数据中"
                viewBinding.emptyLayout.root.visibility = View.VISIBLE

            }
        }

    }

}
