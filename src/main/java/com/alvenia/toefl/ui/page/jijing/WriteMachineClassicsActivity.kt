/*
 * Hosts the writing listing screen. After setting up a toolbar whose back action leaves the
 * screen, it adds a WriteMachineClassicesFragment built from the "id" intent extra into
 * fg_content.
 */
package com.alvenia.toefl.ui.page.jijing

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityModelDetailBinding
import com.alvenia.toefl.ui.fragments.WriteMachineClassicesFragment
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

class WriteMachineClassicsActivity:BaseActivity() {
    private val  viewBinding by lazy {
        ActivityModelDetailBinding.inflate(layoutInflater)
    }
    /**
     * Replaced in initView by the intent extra, which is null when the caller sends none, and that
     * null is passed on to newInstance.
     */
    private var id: String? = ""
    override fun layoutView(): View? = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        initCenterTitle(initRightTitle(initCustomBar(viewBinding.writeModelDetail.toolbar){onBackPressed()},""), "写作机经")
        id = intent.getStringExtra("id")
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) FragmentUtils.add(
            supportFragmentManager,
            WriteMachineClassicesFragment.newInstance(id),
            R.id.fg_content
        )
    }

    override fun initData() {
    }
}
