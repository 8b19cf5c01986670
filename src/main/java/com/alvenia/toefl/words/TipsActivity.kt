/*
 * Shows a static guide page with a titled toolbar; the toolbar's back action and the tvJx view
 * both leave it.
 */
package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityTipsBinding
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar

/** The guide to the word screens' icons; "continue" closes it. */
class TipsActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityTipsBinding.inflate(layoutInflater) }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.xqmBar.toolbar.initCustomBar { onBackPressed() }.initCenterTitle("使用说明")
    }

    override fun initLister() {
        // finish returns to the screen that opened the guide.
        viewBinding.tvJx.setOnClickListener { finish() }
    }
}
