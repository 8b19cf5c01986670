package com.alvenia.toefl.ui.page

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.WordsReviewViewModel

class WordsHomeActivity : BaseComposeActivity() {
    val viewModel: WordsReviewViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Keyed on Unit, this runs the edge-to-edge setup once on first composition, not on
            // each recomposition.
            DisposableEffect(Unit) {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.auto(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT
                    ) { false },
                    navigationBarStyle = SystemBarStyle.auto(
                        lightScrim = Color.WHITE,
                        darkScrim = Color.BLACK
                    ) { false }
                )
                onDispose {
                    // 这里可以处理 Activity 退出时的清理工作
                }
            }

            WordsHomeScreen(viewModel)
        }
    }

    /**
     * Runs on every return to this screen, so the home data is refreshed each time.
     */
    override fun onResume() {
        viewModel.worHomeNew()
        viewModel.clearCache()
        super.onResume()
    }
}
