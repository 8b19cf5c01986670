/*
 * Shows the question list as a white sheet at the bottom of a dimmed full-screen layer, with the
 * count in its heading; rows come from AIQuestionListContent, and AIQuestionListItem draws each
 * one. Tapping the layer runs AIQuestionListCloseAction, which is handed the local visible state
 * and close.
 */
package com.alvenia.ielts.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.utils.clickableNoRipple

/** The record's questions over the screen; those not reached yet (from tempIndex on) are dark. */
@Composable
fun AIQuestionList(close: () -> Unit, beans: ArrayList<SpokenQuestionInfoBean>, tempIndex: Int) {
    val visible = remember { mutableStateOf(true) }
    // Once visible is false nothing is drawn, whatever the caller still passes in.
    if (!visible.value) return
    // Remembered without a key, so the action keeps the first close lambda; later ones are not
    // used.
    val onClose = remember { AIQuestionListCloseAction(visible, close) }
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickableNoRipple { onClose() }) {
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(Color.White).padding(16.dp)) {
            Text("题目列表（${beans.size}）", fontSize = 16.sp)
            LazyColumn(content = AIQuestionListContent(beans, tempIndex))
        }
    }
}

@Composable
fun AIQuestionListItem(showDivider: Boolean, item: SpokenQuestionInfoBean, color: Color) {
    Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Text(item.question, color = color, fontSize = 14.sp)
    }
    // The divider is emitted after the row's Column, so it sits below the text.
    if (showDivider) HorizontalDivider()
}
