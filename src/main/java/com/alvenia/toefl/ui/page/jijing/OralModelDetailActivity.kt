/*
 * Hosts the oral question listing screen. It sets up a toolbar whose back action leaves the
 * screen, then places an OralFragment into the fg_content container.
 */
package com.alvenia.toefl.ui.page.jijing

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityOralModelDetailBinding
import com.alvenia.toefl.ui.fragments.jijing.OralFragment
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class OralModelDetailActivity : BaseActivity() {
    private val  viewBinding by lazy {
        ActivityOralModelDetailBinding.inflate(layoutInflater)
    }
    override fun layoutView(): View? = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // The calls nest inside out: the toolbar gets back handling, then an empty right title,
        // then the centre title.
        initCenterTitle(initRightTitle(initCustomBar(viewBinding.tabModelDetail.toolbar) { onBackPressed() }, ""),"口语机经")
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) FragmentUtils.add(
            supportFragmentManager,
            OralFragment.newInstance(),
            R.id.fg_content
        )
    }

    override fun initData() {
    }

    override fun initLister() {
    }
}
