/*
 * Renders one question row of a lazy list: the question view always, plus a spacer and the answer
 * view once the user has answered. Every row receives the same MutableState holders from the
 * constructor. A clip, playing marker or assessment field written by one row's callbacks is
 * therefore seen by all rows.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvenia.ielts.ui.view.AIAnswerView
import com.alvenia.ielts.ui.view.AIQuestionView
import com.alvenia.toefl.bean.AIQuestionListUI

internal class AIQuestionItemContent(
    private val items: List<AIQuestionListUI>,
    private val currentlyPlayingString: MutableState<String>,
    private val showText: MutableState<Boolean>,
    private val showTranslate: MutableState<Boolean>,
    private val videoId: MutableState<Int>,
    private val showPingGu: MutableState<Boolean>,
    private val temp: MutableState<String>,
    private val aiUrl: MutableState<String>,
    private val userAnswerAudio: MutableState<String>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items, so the list's item count must equal items.size.
        val question = items.get(index)
        // remember keeps one IndexVideoSelector per composition slot instead of allocating a new
        // callback on each recomposition.
        AIQuestionView(
            showText = showText.value,
            showTranslate = showTranslate.value,
            ui = question,
            currentlyPlayingString = currentlyPlayingString,
            onVideoClick = remember { IndexVideoSelector(videoId) }
        )
        // An empty answer string hides the whole answer block.
        if (question.userAnswer.value.length > 0) {
            Spacer(modifier = Modifier.height(10.dp))
            // PingGuClick is not remembered, so a new one capturing this row's question is built
            // on each recomposition.
            AIAnswerView(
                answer = question.userAnswer.value,
                userAnswerAudio = question.userAnswerAudio.value,
                cepinScore = question.cepinScore.value,
                isShowPingFen = question.showPingFen.value,
                currentlyPlayingString = currentlyPlayingString,
                onVideoClick = remember { ItemVideoSelector(videoId) },
                onPingGuClick = PingGuClick(question, showPingGu, temp, aiUrl, userAnswerAudio)
            )
        }
    }
}
