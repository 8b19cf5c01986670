/*
 * Click handler that opens the assessment view: it sets showPingGu and copies this item's question
 * into temp, its AI audio URL into aiUrl (empty when null) and its recorded answer audio into
 * userAnswerAudio.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.bean.AIQuestionListUI

internal class PingGuClick(
    private val item: AIQuestionListUI,
    private val showPingGu: MutableState<Boolean>,
    private val temp: MutableState<String>,
    private val aiUrl: MutableState<String>,
    private val userAnswerAudio: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showPingGu.value = true
        temp.value = item.question
        //答案音播放
        aiUrl.value = item.aIAudioUrl ?: ""
        //用户音播放
        userAnswerAudio.value = item.userAnswerAudio.value
    }
}
