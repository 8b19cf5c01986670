package com.alvenia.toefl.ui.page

import android.os.Bundle

import androidx.activity.compose.setContent

import com.alvenia.toefl.base.BaseComposeActivity

class XlxWrongQuestionsActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity must finish its own setup before content is set.
        super.onCreate(savedInstanceState)
        setContent {
        }
    }
}
