/*
 * Polls a record's evaluation until the server has finished grading it. initData requests the
 * record once. Each emitted record with isSub 3 hides the Compose scores, shows the waiting text
 * and schedules another request two seconds later. Any other value shows TopPingFenInfo and
 * PingGuScreen instead. onDestroy clears the handler, so no queued request runs after the screen
 * is gone.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.layout.Column
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityAiPingguBinding
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.click

/**
 * The AI evaluation of a finished AI speaking record (extra "rid"): while the server still grades
 * it (isSub 3) it says so and asks again every two seconds; then it shows the scores and advice.
 */
class AiPingGuActivity : BaseVmActivity<AISpokenViewModel>() {
    private val viewBinding by lazy { ActivityAiPingguBinding.inflate(layoutInflater) }
    private val handler = Handler(Looper.getMainLooper())
    private var rid = ""

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves rid empty, and the request is still sent with that empty id.
        rid = intent.getStringExtra("rid") ?: ""
        viewBinding.aipigaiing.toolbarTitle.text = "AI评估"
        viewBinding.aipigaiing.llToobarBack.click { onBackPressed() }
        viewBinding.tipstr.text = "AI评估中，请稍候…"
        viewBinding.composeView.setContent {
            Column {
                TopPingFenInfo(mViewModel)
                PingGuScreen(mViewModel)
            }
        }
    }

    override fun initLister() {
        mViewModel.mGetRecordInfoBean.observe(this) {
            val grading = it.isSub == 3
            viewBinding.tipstr.visibility = if (grading) View.VISIBLE else View.GONE
            viewBinding.composeView.visibility = if (grading) View.GONE else View.VISIBLE
            // Each emission while grading schedules one follow-up request, so the loop stops by
            // itself once isSub changes.
            if (grading) handler.postDelayed({ mViewModel.getRecordInfo(rid) }, 2000)
        }
    }

    override fun initData() {
        mViewModel.getRecordInfo(rid)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
