package com.alvenia.toefl.ui.page

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.theme.ToeflTheme

class SummarizeActivity : BaseComposeActivity() {
    var pType: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ToeflTheme {
                // The Surface fills the whole window with the theme background, so SummarizePage
                // draws over the themed colour rather than the window default.
                Surface(color = MaterialTheme.colors.background, modifier = Modifier.fillMaxSize()) {
                    SummarizePage()
                }
            }
        }
    }
}
