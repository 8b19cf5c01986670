/*
 * Draws the user's answer as a tinted bubble: the recognised text, a play or stop link for the
 * recording when there is one, and the score link when isShowPingFen is set. Playback goes through
 * togglePlay, which holds this recording's address in currentlyPlayingString while it plays, so
 * the link's label follows the shared player.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.utils.clickableNoRipple

/** The user's answer: recognised text, its recording, and the score with the way to its details. */
@Composable
fun AIAnswerView(
    answer: String,
    userAnswerAudio: String,
    cepinScore: String,
    isShowPingFen: Boolean,
    currentlyPlayingString: MutableState<String>,
    onVideoClick: (Int) -> Unit,
    onPingGuClick: () -> Unit
) {
    // The first padding, set before background, is the outer margin (wider at the start); the last
    // is the space inside the bubble.
    Column(
        Modifier.padding(start = 56.dp, end = 16.dp).fillMaxWidth()
            .background(Color(0xFFE0F9F9), RoundedCornerShape(12.dp)).padding(12.dp)
    ) {
        Text(answer, color = Color(0xFF141623), fontSize = 15.sp)
        // Skipping an empty address matters: "" is also the idle value of currentlyPlayingString,
        // so it would read as playing.
        if (userAnswerAudio.isNotEmpty()) {
            Text(
                if (currentlyPlayingString.value == userAnswerAudio) "■ 停止" else "▶ 我的录音",
                Modifier.clickableNoRipple { togglePlay(userAnswerAudio, currentlyPlayingString, onVideoClick) },
                color = Color(0xFF00A3A6), fontSize = 13.sp
            )
        }
        if (isShowPingFen) {
            Text("得分：$cepinScore  查看评分>", Modifier.clickableNoRipple { onPingGuClick() }, color = Color(0xFFFF8A00), fontSize = 13.sp)
        }
    }
}
