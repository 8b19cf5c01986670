package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper

class XlxWringActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // A missing extra becomes an empty string before parsing.
        val beanJson = intent.getStringExtra("beanJson") ?: ""

        // Only the exact value "1" selects the wrong-question path, and a missing extra counts as
        // "0".
        val fromError = intent.getStringExtra("fromError") ?: "0"
        val title = intent.getStringExtra("title")
        // This is -1 when the extra is absent, and it is passed unchanged to every screen.
        val doType = intent.getIntExtra("doType", -1)

        // fromError=1 时 beanJson 为错题 QuestionWrapper，否则为 QuestionBankListBean
        val bean = if (fromError == "1") null else GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        // At most one of bean and questionWrapper is parsed, and the other stays null.
        val questionWrapper = if (fromError == "1") GsonUtils.fromJson(beanJson, QuestionWrapper::class.java) else null
        
        // 判断题型：优先从QuestionBankListBean获取，否则从QuestionWrapper获取
        val questionTypeCode = bean?.questionTypeCode ?: questionWrapper?.questionType ?: ""
        
        // Taken before setContent, so it precedes any composition of the screens.
        val onCreateStartMs = SystemClock.elapsedRealtime()
        setContent {
            // Any other code, including an empty one, composes no content at all.
            when (questionTypeCode) {
                "sentence" -> {
                    // 句子题
                    XlxWringScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        questionWrapper = questionWrapper,
                        onCreateStartMs = onCreateStartMs,
                    )
                }
                "email" -> {
                    // 写邮件
                    WriteEmailScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        questionWrapper = questionWrapper,
                        onCreateStartMs = onCreateStartMs,
                    )
                }
                "academic_discussion" -> {
                    // 学术辩论
                    XueSuXiZuoScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        questionWrapper = questionWrapper,
                        onCreateStartMs = onCreateStartMs,
                    )
                }
            }
        }
    }
}
