/*
 * Lists the teacher's example sentences in a sheet over a dimmed layer; only the close link
 * dismisses it, because the layer has no tap handler. Tapping a row plays its audio through
 * togglePlay, or stops it when that address is the one playing. Rows keep no play or stop label,
 * so currentlyPlayingString is only passed on.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.DanCi
import com.alvenia.toefl.utils.clickableNoRipple

/** The teacher's example sentences for the question, each with its translation and audio. */
@Composable
fun TeacherDemonstration(
    list: List<DanCi>,
    currentlyPlayingString: MutableState<String>,
    close: () -> Unit,
    onVideoClick: (Int) -> Unit
) {
    Box(Modifier.fillMaxSize().background(Color(0x99000000))) {
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.White).padding(16.dp)) {
            Text("关闭", Modifier.align(Alignment.End).clickableNoRipple { close() }, fontSize = 13.sp)
            Text("老师示范", fontSize = 16.sp)
            // Composed lazily, so a long list builds only the rows on screen.
            LazyColumn {
                items(list) { item ->
                    Column(Modifier.padding(vertical = 8.dp).clickableNoRipple {
                        // A row whose audio is null ignores taps.
                        item.audio?.let { togglePlay(it, currentlyPlayingString, onVideoClick) }
                    }) {
                        Text(item.sentence, fontSize = 14.sp)
                        // The translation is always shown here, with no switch as on the question
                        // card.
                        Text(item.translate, fontSize = 13.sp, color = Color(0xFF717171))
                    }
                }
            }
        }
    }
}
