package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

class XlxRecordListActivity : BaseComposeActivity() {
    private val viewModel: XlxViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val category = intent?.getStringExtra("category") ?: ""
        // A missing or unknown category falls back to page 0.
        val initialPage = when (category) {
            "listening" -> 1
            "writing" -> 2
            "speaking" -> 3
            else -> 0
        }

        setContent {
            XlxRecordListScreen(viewModel, initialPage)
        }

    }
}
