/*
 * Shows a start page whose button fetches the test paper through mService.thirtyList inside
 * lifecycleScope, behind a loading dialog. On code 200 it opens EvalStartActivity with the data
 * under "mEvaluaData". Any other outcome goes to errorData.
 */
package com.alvenia.toefl.ui.typetest

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.databinding.ActivityTypingtestBinding
import com.alvenia.toefl.utils.ExceptionUtil
import com.alvenia.toefl.utils.click
import kotlinx.coroutines.launch

/**
 * The level test's start page (opened from the home tab): fetches the paper and starts the test
 * with it.
 */
class TypingTestActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityTypingtestBinding.inflate(layoutInflater) }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initLister() {
        viewBinding.llToobarBack.click { onBackPressed() }
        viewBinding.tvStartMeasuring.click {
            showLoadingDialog()
            lifecycleScope.launch {
                // runCatching turns thrown exceptions into a result. The dialog is dismissed
                // before either branch, so it closes on success, on an error code and on an
                // exception alike. Exceptions are reported with code -1.
                val result = runCatching { mService.thirtyList() }
                dismissLoadingDialog()
                result.onSuccess {
                    if (it.code == 200) {
                        startActivity(Intent(mContext, EvalStartActivity::class.java).putExtra("mEvaluaData", it.data))
                    } else {
                        errorData(ErrorResultBean(it.code, it.msg))
                    }
                }.onFailure { errorData(ErrorResultBean(-1, ExceptionUtil.catchException(it))) }
            }
        }
    }
}
