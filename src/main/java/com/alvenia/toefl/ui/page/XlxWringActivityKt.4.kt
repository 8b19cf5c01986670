package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.BWordBean

private fun readIntState(state: MutableState<Int>): Int = state.value
private fun writeIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}
private fun readOffsetState(state: MutableState<Offset>): Offset = state.value
private fun writeOffsetState(state: MutableState<Offset>, value: Offset) {
    state.value = value
}
private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
private fun readRectState(state: MutableState<Rect?>): Rect? = state.value
private fun writeRectState(state: MutableState<Rect?>, value: Rect?) {
    state.value = value
}
private fun readIntSizeState(state: MutableState<IntSize>): IntSize = state.value
private fun writeIntSizeState(state: MutableState<IntSize>, value: IntSize) {
    state.value = value
}
/**
 * Returns the index of the first blank whose rect, grown by blankHitPaddingPx on every side,
 * contains offset, or -1 if none does. Example: a rect spanning x 100..164 with 8px padding
 * accepts x 92..172.
 */
private fun findTargetBlankIndex(
    blankRects: SnapshotStateList<Rect?>,
    blankHitPaddingPx: Float,
    offset: Offset
): Int {
    // Where grown rects overlap, the lowest index wins because the loop returns on the first hit.
    blankRects.forEachIndexed { index, rect ->
        if (rect == null) return@forEachIndexed
        val touchRect = Rect(
            left = rect.left - blankHitPaddingPx,
            top = rect.top - blankHitPaddingPx,
            right = rect.right + blankHitPaddingPx,
            bottom = rect.bottom + blankHitPaddingPx
        )
        if (touchRect.contains(offset)) return index
    }
    return -1
}
private fun syncFilledWords(
    onUpdate: (List<String>) -> Unit,
    userFilledWords: SnapshotStateList<String>
) {
    // Passes a copy, so later edits to userFilledWords do not change the list the callback
    // received.
    onUpdate(userFilledWords.toList())
}
private fun readCorrectAnswersState(
    correctAnswersState: MutableState<List<CorrectAnswer>>
): List<CorrectAnswer> = correctAnswersState.value
@Composable
fun BlankLine(text: String = "", isHovering: Boolean = false, onClick: () -> Unit = {}) {
    // Whitespace-only text counts as empty.
    val filled = text.isNotBlank()
    val lineColor = when {
        filled -> Color(0xFF00CCCF)
        isHovering -> Color(0xFF00CCCF)
        else -> colorResource(R.color.c_141623)
    }
    Text(
        text,
        color = if (filled) Color(0xFF00CCCF) else Color.White,
        modifier = Modifier
            .widthIn(min = 64.dp)
            .clickable(enabled = filled, onClick = onClick)
            .padding(6.dp)
            .drawBehind {
                // The underline sits 2dp below the measured bounds and runs 13dp past each side,
                // wider than the 6dp padding.
                val lineY = size.height + 2.dp.toPx()
                val start = -13.dp.toPx()
                val end = size.width + 13.dp.toPx()
                drawLine(
                    color = lineColor,
                    start = Offset(start, lineY),
                    end = Offset(end, lineY),
                    strokeWidth = 1.dp.toPx()
                )
            },
        fontSize = 16.sp
    )
}
@Composable
fun Button2(
    text: String = "上一题",
    bg: Color = colorResource(R.color.c_00cccf),
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .height(54.dp)
            .background(
                color = bg,
                shape = RoundedCornerShape(27.dp)
            )
            .clickableNoRipple(onClick)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}
private fun readQuestionState(questionState: State<QuestionData?>): QuestionData? = questionState.value
private fun writeStringState(state: MutableState<String>, value: String) {
    state.value = value
}
private fun writeWordState(
    state: MutableState<BWordBean>,
    value: BWordBean
) {
    state.value = value
}
