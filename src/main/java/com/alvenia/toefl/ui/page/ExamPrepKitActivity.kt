/*
 * Shows a three-tab prep kit in a ViewPager2: two BaseWebFragment pages set up through argument
 * Bundles, and a location query page. Tab labels come from titles by position. initData builds the
 * fragments list and wires the pager and tabs, so fragments and titles must keep the same order
 * and length. A back press goes first to the current web page's own history, and it leaves the
 * screen only when that page cannot go back.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityExamPrepKitBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.BaseWebFragment
import com.alvenia.toefl.ui.fragments.ExaminationLocationQueryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ExamPrepKitActivity: BaseActivity() {
    /**
     * Shared by the pager adapter and onBackPressed; entry i is the page shown at pager position
     * i.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = arrayListOf("报名流程","考试流程","考位查询")
    private val viewBinding by lazy {
        ActivityExamPrepKitBinding.inflate(
            layoutInflater
        )
    }
    override fun layoutView(): View {
       return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.examPrepKitToolbar.findViewById<View>(R.id.llToobarBack).setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        val registrationProcessFgt = BaseWebFragment()
        val regData = Bundle()
        // BaseWebFragment reads these keys from its arguments, so the key strings must match
        // exactly.
        regData.putString("url", "https://toefl-prep.example/h5/toeflMockProcessPage/RegistrationProcess.html")
        regData.putBoolean("showButton", true)
        regData.putString("ButtonText", "咨询老师了解更多")
        registrationProcessFgt.arguments = regData
        fragments.add(registrationProcessFgt)

        val examinationProcessFgt = BaseWebFragment()
        val examinData = Bundle()
        examinData.putString("url","https://toefl-prep.example/h5/toeflMockProcessPage/toeflMockProcess.html")
        examinData.putBoolean("showButton", true)
        examinData.putString("ButtonText","咨询老师了解更多")
        examinationProcessFgt.arguments = examinData
        fragments.add(examinationProcessFgt)

        val examinationLocationQueryFgt = ExaminationLocationQueryFragment()
        fragments.add(examinationLocationQueryFgt)

        viewBinding.vpExamPrepKit.adapter = MyViewPagerAdapter(this, fragments)
        // A limit of 3 covers every page, so switching tabs keeps each web page and its history
        // alive.
        viewBinding.vpExamPrepKit.offscreenPageLimit = 3
        // Tab i gets titles[i]. autoRefresh makes the tabs follow adapter changes, and
        // smoothScroll animates page changes started from a tab.
        TabLayoutMediator(viewBinding.examPrepKitTablayout,viewBinding.vpExamPrepKit,true,true){
            tab: TabLayout.Tab, i: Int -> tab.text = titles[i]
        }.attach()
    }

    override fun initLister() {

    }

    override fun onBackPressed() {
        // Relies on initData having filled fragments; currentItem indexes the same list the
        // adapter was given.
        val fg = fragments[viewBinding.vpExamPrepKit.currentItem]
        if(fg is BaseWebFragment){
            // When the web page has history, the press is used up inside it; otherwise the
            // activity handles it as usual.
            if (fg.canGoBack()){
                fg.goBack()
                return
            }
        }
        super.onBackPressed()
    }
}
