package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean

class XlxKouYuActivity : BaseComposeActivity() {
    lateinit var questionBean: QuestionBankListBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing beanJson extra throws here and the activity fails to start.
        val beanJson = intent.getStringExtra("beanJson")!!
        // Defaults to -1 when the extra is absent.
        val doType = intent.getIntExtra("doType", -1)
        questionBean = GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        // elapsedRealtime is monotonic, so durations measured from here ignore wall-clock changes.
        val enterTime = SystemClock.elapsedRealtime()
        setContent { XlxKouYuScreen(doType, questionBean,enterTime) }
    }
}
