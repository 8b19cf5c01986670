/*
 * Shows a fixed answer-check page: a toolbar whose navigation calls onBackPressed, with an empty
 * right title and a centred title, above an image that Glide loads from a bundled drawable into
 * ivAn.
 */
package com.alvenia.toefl.ui.typetest

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityEvalAnsersInfoBinding
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle

/**
 * 测试答案核对
 */
class EvalAnsersInfoActivity : BaseActivity() {

    private val viewBinding by lazy {
        ActivityEvalAnsersInfoBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.hToolbar.toolbar
            .initCustomBar { _: Toolbar -> onBackPressed() }
            .initRightTitle("")
            .initCenterTitle("答案核对")

        // Requests a width of 343 dp while keeping the drawable's original height rather than the
        // view's.
        Glide.with(this)
            .load(R.drawable.eval_ansers)
            .override(getDp(343), Target.SIZE_ORIGINAL)
            .into(viewBinding.ivAn)
    }
}
