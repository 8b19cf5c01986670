package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper

class XlxReadingFillBlankActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val beanJson = intent.getStringExtra("beanJson") ?: ""
        // Only the string "1" selects error review, and a missing extra falls back to normal mode.
        val fromError = intent.getStringExtra("fromError") ?: "0"
        val doType = intent.getIntExtra("doType", 0)
        // The monotonic clock keeps time-on-screen unaffected by wall-clock changes.
        val enterActivityMs = SystemClock.elapsedRealtime()
        // Coming from the error list the JSON is a QuestionWrapper, otherwise a QuestionBankListBean
        val bean = if (fromError == "1") null else GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        // Exactly one of bean and reviewBean is parsed, and the other stays null.
        val reviewBean = if (fromError == "1") GsonUtils.fromJson(beanJson, QuestionWrapper::class.java) else null
        setContent {
            XlxReadingFillBlankScreen(
                fromError = fromError,
                doType = doType,
                bean = bean,
                reviewBean = reviewBean,
                enterActivityMs = enterActivityMs,
                onBack = {},
            )
        }
    }
}
