/*
 * Builds tabbed knowledge pages from a list of types loaded by FunKnowViewModel. initData starts
 * the request. The observer registered in initLister creates one FunKnowlwdgeFragment per returned
 * type from its dictValue, installs the pager adapter and labels tab i with the dictLabel of type
 * i, so pages and labels follow the same list order.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityFunKnowledgeBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.FunKnowlwdgeFragment
import com.alvenia.toefl.ui.viewmodel.FunKnowViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FunKnowledgeActivity : BaseVmActivity<FunKnowViewModel>(){
    private val fgs = ArrayList<Fragment>()

    private val viewBinding by lazy {
        ActivityFunKnowledgeBinding.inflate(
            layoutInflater
        )
    }
    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar back action routes to onBackPressed; the right title is set empty and the
        // center title is set.
        viewBinding.funToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("趣味知识课堂")

    }

    override fun initData() {
        mViewModel.knowledgeTypeList(true)
    }

    override fun initLister() {
        mViewModel.knowledgeTypeListResp.observe(this){
            it.forEach {
                // fgs is appended to on each emission rather than replaced, and the adapter is
                // given the whole list.
                fgs.add(FunKnowlwdgeFragment.newInstance(it.dictValue))
            }
            viewBinding.vpAnser.adapter = MyViewPagerAdapter(this, fgs)

                TabLayoutMediator(viewBinding.anserTablayout,viewBinding.vpAnser,true,true){
                        tab: TabLayout.Tab, i: Int ->
                    tab.text = it[i].dictLabel
                    // Suppress the long-press tooltip on tabs
                    tab.view.setOnLongClickListener {  true }
                    // Returning true from the long-click listener consumes the press, and the null
                    // tooltipText removes the tooltip itself.
                    tab.view.tooltipText = null

                }.attach()


        }
    }
}
