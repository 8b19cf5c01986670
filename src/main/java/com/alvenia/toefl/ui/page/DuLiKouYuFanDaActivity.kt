/*
 * Shows a screen of independent speaking sample answers. initData asks the view model for the
 * category list, and initLister observes mTypeListBean. Each emission rebuilds a tab strip and a
 * pager with one fragment per category, linked by TabLayoutMediator. initView sets up the toolbar
 * with a back action and a centered title.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.TypeListBean
import com.alvenia.toefl.databinding.ActivityAiPigaiRecoderBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.FragmentDuLiKouYuFanDa
import com.alvenia.toefl.ui.viewmodel.FanDaViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.material.tabs.TabLayoutMediator

class DuLiKouYuFanDaActivity :BaseVmActivity<FanDaViewModel>() {
    private val viewBinding: ActivityAiPigaiRecoderBinding by lazy { ActivityAiPigaiRecoderBinding.inflate(layoutInflater) }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.pigairecoder.root.setBackgroundColor(getColor(R.color.transparent))
        viewBinding.pigairecoder.toolbar
            .initCustomBar {
                onBackPressed()
            }
            .initRightTitle("")
            .initCenterTitle("独立口语范答")
    }

    override fun initData() {
        mViewModel.colloquialtypeList()
    }

    private fun initSubtitleTablayoutAndVp(titleStrip:ArrayList<TypeListBean>){
        // Tabs are cleared first so each emission starts from an empty strip; of the tabs added,
        // only the first is selected.
        viewBinding.subtitleTablayout.removeAllTabs()
        val fragments = arrayListOf<Fragment>()
        titleStrip.forEachIndexed { index, bean ->
            viewBinding.subtitleTablayout.addTab(viewBinding.subtitleTablayout.newTab().setText(bean.dictLabel),index == 0)
            // Fragments are added in the same order as the tabs, so pager position i belongs to
            // titleStrip[i], and each fragment receives its category's dictValue.
            fragments.add(FragmentDuLiKouYuFanDa.newInstance(bean.dictValue))
        }
        with(viewBinding.vpOral){
            adapter = MyViewPagerAdapter(this@DuLiKouYuFanDaActivity,fragments)
            // With 4 categories the limit is 3, so every page stays loaded; with 1 or 0 categories
            // the result is 0 or -1, and the fallback of 1 is used instead.
            val offscreenPageLimit =  titleStrip.size - 1
            // keep all other pages alive, at least one
            setOffscreenPageLimit(if (offscreenPageLimit>0) offscreenPageLimit else 1)
            // The two true flags turn on auto refresh and smooth scrolling; the callback relabels
            // tabs from titleStrip whenever the mediator recreates them.
            TabLayoutMediator(viewBinding.subtitleTablayout, viewBinding.vpOral,true,true) { tab, position ->
                tab.text = titleStrip[position].dictLabel
            }.attach()
        }
    }
    override fun initLister() {
        // The observer is tied to this activity's lifecycle, so list updates are delivered only
        // while it is at least started.
        mViewModel.mTypeListBean.observe(this){
            initSubtitleTablayoutAndVp(it)
        }
    }
}
