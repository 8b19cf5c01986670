package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxFillBlankJxViewModel

class XlxFillBlankJxActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so initFromJson never receives null.
        val submitRespJson = intent.getStringExtra("submitRespJson") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        setContent {
            val viewModel = viewModel<XlxFillBlankJxViewModel>()
            // Keyed on the JSON string, so it parses on first composition, not on every
            // recomposition.
            LaunchedEffect(submitRespJson) { viewModel.initFromJson(submitRespJson) }
            XlxFillBlankJxScreen(title, viewModel)
        }
    }
}
