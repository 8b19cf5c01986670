/*
 * Shows one answer's scoring as a sheet over a dimmed layer that only the close link dismisses.
 * The scores come from bean and the text from its first rating entry; both recordings play through
 * togglePlay with the shared currentlyPlayingString. Polishing is a round trip: the button calls
 * viewModel.polishing, and the reply arrives in mPolishing, which this view observes and shows
 * below the button.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.getrecordInfo.GetRecordInfoBean
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.clickableNoRipple

/**
 * The scoring of one answer as the server gave it: pronunciation, fluency, intonation and speed,
 * the answer's recording and the AI's reading, and the AI's polished version of the answer.
 */
@Composable
fun PingFen(
    bean: GetRecordInfoBean,
    aiUrl: String,
    userAnswerAudio: String,
    viewModel: AISpokenViewModel,
    currentlyPlayingString: MutableState<String>,
    close: () -> Unit,
    onVideoClick: (Int) -> Unit
) {
    // Null until mPolishing holds a value; a value it already holds shows at once.
    val polished = viewModel.mPolishing.observeAsState().value
    // An empty rating list gives "", so the text line is blank and polishing is sent an empty
    // string.
    val text = bean.aiHistoricalRatingVoList.firstOrNull()?.userAudioTextAll ?: ""
    Box(Modifier.fillMaxSize().background(Color(0x99000000))) {
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.White).padding(16.dp)) {
            Text("关闭", Modifier.align(Alignment.End).clickableNoRipple { close() }, fontSize = 13.sp)
            Text("发音评分", fontSize = 16.sp)
            Text("发音：${bean.pronunciationScore}  流利度：${bean.fluencyScore}  语调：${bean.intonationScore}  语速：${bean.speedSpeechScore}", fontSize = 14.sp)
            Text(text, fontSize = 14.sp, color = Color(0xFF717171))
            // Empty addresses hide the links, since "" is togglePlay's idle marker.
            if (userAnswerAudio.isNotEmpty()) {
                Text("▶ 我的录音", Modifier.clickableNoRipple { togglePlay(userAnswerAudio, currentlyPlayingString, onVideoClick) }, fontSize = 13.sp)
            }
            if (aiUrl.isNotEmpty()) {
                Text("▶ AI示范", Modifier.clickableNoRipple { togglePlay(aiUrl, currentlyPlayingString, onVideoClick) }, fontSize = 13.sp)
            }
            Text("AI润色", Modifier.clickableNoRipple { viewModel.polishing(text) }, color = Color(0xFF00A3A6), fontSize = 13.sp)
            // Recomposes here when the reply lands, because polished is read from observed state.
            if (polished != null) Text(polished, fontSize = 14.sp)
        }
    }
}
