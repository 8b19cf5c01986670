/*
 * Shows a fixed closing message telling the user that every question is answered and pointing to
 * the report button below.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.background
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

/** The coach's closing words once every question is answered. */
@Composable
fun AnswerFinish(currentlyPlayingString: MutableState<String>, onVideoClick: (Int) -> Unit) {
    // Uses the same margin, grey background, 12dp corners and inner padding as AIQuestionView, so
    // it reads as the coach's next card.
    Text(
        "所有问题已回答完毕，点击下方按钮查看AI评估报告。",
        Modifier.padding(horizontal = 16.dp).fillMaxWidth()
            .background(Color(0xFFF3F5F9), RoundedCornerShape(12.dp)).padding(12.dp),
        color = Color(0xFF141623), fontSize = 15.sp
    )
}
