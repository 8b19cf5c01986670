/*
 * Lazy-list item shown after answering, passing the shared playing marker and a remembered
 * AnswerVideoSelector, which shows the speaking clip for state 1 and the idle clip otherwise.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.alvenia.ielts.ui.view.AnswerFinish

internal class AnswerFinishContent(
    private val currentlyPlayingString: MutableState<String>,
    private val videoId: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AnswerFinish(currentlyPlayingString, remember { AnswerVideoSelector(videoId) })
    }
}
