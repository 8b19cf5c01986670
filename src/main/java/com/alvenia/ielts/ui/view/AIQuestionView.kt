/*
 * Draws the AI's question as a grey card: a play or stop link for the question audio at the top,
 * then the question and its translation. The link goes through togglePlay and reads
 * currentlyPlayingString, the same state the answer and demonstration views use, so only the clip
 * held there shows stop.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.AIQuestionListUI
import com.alvenia.toefl.utils.clickableNoRipple

/** The AI's question card: its text and translation (each shown when switched on) and its audio. */
@Composable
fun AIQuestionView(
    showText: Boolean,
    showTranslate: Boolean,
    ui: AIQuestionListUI,
    currentlyPlayingString: MutableState<String>,
    onVideoClick: (Int) -> Unit
) {
    Column(
        Modifier.padding(horizontal = 16.dp).fillMaxWidth()
            .background(Color(0xFFF3F5F9), RoundedCornerShape(12.dp)).padding(12.dp)
    ) {
        // With an empty questionAudio, a tap matches the idle "" in togglePlay and takes its stop
        // path, so nothing starts.
        Text(
            // No address is never the one playing ("" also marks that nothing plays).
            if (ui.questionAudio.isNotEmpty() && currentlyPlayingString.value == ui.questionAudio) "■ 停止" else "▶ 播放题目",
            Modifier.clickableNoRipple { togglePlay(ui.questionAudio, currentlyPlayingString, onVideoClick) },
            color = colorResource(R.color.c_00cccf), fontSize = 13.sp
        )
        // When switched off, each line is left out of the layout, so the card shrinks.
        if (showText) Text(ui.question, color = colorResource(R.color.c_141623), fontSize = 15.sp)
        if (showTranslate) Text(ui.questionTranslate, color = Color(0xFF717171), fontSize = 13.sp)
    }
}
