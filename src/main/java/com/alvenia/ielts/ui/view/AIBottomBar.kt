/*
 * Runs the answer step of the speaking coach. The four links at the top only call back, and their
 * labels follow showText and showTranslate from the caller. Tapping the answer button asks for the
 * microphone, and AIBottomBarPermissionCallback is handed the view model, the playing state,
 * totalSeconds and both remembered states. While showRecord is true a countdown ticks
 * remainingSeconds down once a second. finish runs from the countdown or from the stop button; it
 * hides the recording row, disconnects the view model and calls onAnswered.
 */
package com.alvenia.ielts.ui.view

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.delay

/**
 * The coach's bottom bar: switches for the question text and translation, the question list and
 * the teacher's demonstration, and the answer button. Answering asks for the microphone, records
 * with a countdown of totalSeconds and ends on "结束回答" or when the time is up.
 */
@Composable
fun AIBottomBar(
    totalSeconds: Int,
    showText: Boolean,
    showTranslate: Boolean,
    onShowText: () -> Unit,
    onShowTranslate: () -> Unit,
    onQuestionList: () -> Unit,
    onTeacher: () -> Unit,
    viewModel: AISpokenViewModel,
    currentlyPlayingString: MutableState<String>,
    onAnswered: () -> Unit
) {
    val context = LocalContext.current
    val showRecord = remember { mutableStateOf(false) }
    // Remembered without a key, so totalSeconds is read only on the first composition; a later
    // value does not reset the count.
    val remainingSeconds = remember { mutableStateOf(totalSeconds) }
    // Clearing showRecord takes the LaunchedEffect out of composition, which cancels the
    // countdown, so a tap on the stop button does not lead to a second finish when the count runs
    // out.
    fun finish() {
        showRecord.value = false
        viewModel.disconnect()
        onAnswered()
    }
    if (showRecord.value) {
        // Keyed on Unit, the effect starts each time the recording branch enters composition and
        // is not restarted while it stays; a count already at 0 finishes at once.
        LaunchedEffect(Unit) {
            while (remainingSeconds.value > 0) {
                delay(1000)
                // The count drops after each delay: from 3 the row shows 3s, 2s, 1s, 0s, and
                // finish runs about three seconds in.
                remainingSeconds.value--
            }
            finish()
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(if (showText) "隐藏文本" else "显示文本", Modifier.clickableNoRipple { onShowText() }, fontSize = 13.sp)
            Text(if (showTranslate) "隐藏翻译" else "显示翻译", Modifier.clickableNoRipple { onShowTranslate() }, fontSize = 13.sp)
            Text("题目列表", Modifier.clickableNoRipple { onQuestionList() }, fontSize = 13.sp)
            Text("老师示范", Modifier.clickableNoRipple { onTeacher() }, fontSize = 13.sp)
        }
        if (showRecord.value) {
            Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                AndroidView(AIBottomBarWaveFactory, Modifier.weight(1f).height(44.dp))
                Text("${remainingSeconds.value}s", fontSize = 13.sp)
            }
            Text(
                "结束回答",
                Modifier.padding(top = 8.dp).fillMaxWidth().background(Color(0xFFFF5A5A), RoundedCornerShape(22.dp))
                    .clickableNoRipple { finish() }.padding(12.dp),
                color = Color.White, fontSize = 14.sp
            )
        } else {
            Text(
                "点击回答",
                Modifier.padding(top = 12.dp).fillMaxWidth().background(Color(0xFF00CCCF), RoundedCornerShape(22.dp))
                    .clickableNoRipple {
                        XXPermissions.with(context).permission(Manifest.permission.RECORD_AUDIO).request(
                            AIBottomBarPermissionCallback(viewModel, currentlyPlayingString, totalSeconds, showRecord, remainingSeconds, context)
                        )
                    }.padding(12.dp),
                color = Color.White, fontSize = 14.sp
            )
        }
    }
}
