package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxFillBlankJxViewModel

/**
 * XLX 阅读题解析页：从 intent 读取标题与提交结果 JSON，交给 [XlxFillBlankJxViewModel] 解析。
 */
class XlxReadingJxActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so neither value passed on is ever null.
        val title = intent.getStringExtra("title").orEmpty()
        val submitRespJson = intent.getStringExtra("submitRespJson").orEmpty()
        setContent {
            val vm: XlxFillBlankJxViewModel = viewModel()
            // Keyed on the JSON, so parsing reruns only when that string changes or the
            // composition is created anew.
            LaunchedEffect(submitRespJson) {
                vm.initReadingParseJson(submitRespJson)
            }
            XlxReadingJxScreen(title, vm)
        }
    }
}
