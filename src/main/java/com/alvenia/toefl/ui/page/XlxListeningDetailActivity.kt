package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.util.Log

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel

import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.TingLiJxViewModel

class XlxListeningDetailActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which is still passed to initFromJson.
        val json = intent.getStringExtra("submitRespJson").orEmpty()
        Log.e("XlxListeningDetailActivity", "submitRespJson: $json")
        val titleOrEmpty = intent.getStringExtra("title").orEmpty()
        setContent {
            val vm: TingLiJxViewModel = viewModel()
            // Keyed on json, which never changes here, so recompositions don't repeat the init; a
            // recreated activity does.
            LaunchedEffect(json) { vm.initFromJson(json) }
            XlxListeningDetailScreen(titleOrEmpty, vm)
        }
    }
}
