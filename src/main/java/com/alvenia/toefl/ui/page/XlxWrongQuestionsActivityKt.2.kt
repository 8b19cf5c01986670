package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.utils.clickableNoRipple
import java.text.SimpleDateFormat
import java.util.Locale

private fun readIntState(state: MutableIntState): Int = state.intValue

internal fun readCount(state: MutableIntState): Int = state.intValue

private fun readTextState(state: MutableState<String>): String = state.value

internal fun readKeyword(state: MutableState<String>): String = state.value

internal fun readSearchInput(state: MutableState<String>): String = state.value

private fun readFilterState(state: MutableState<WrongStatusFilter>): WrongStatusFilter = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSelectedFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeSelectedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readTitleState(state: MutableState<String>): String = state.value

internal fun readLabelState(state: MutableState<String>): String = state.value

private fun readQuestionState(state: MutableState<QuestionWrapper?>): QuestionWrapper? = state.value

private fun readPageState(state: MutableState<Int>): Int = state.value

private fun writePageState(state: MutableState<Int>, value: Int) {
    state.value = value
}

@Composable
private fun NavTabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            color = if (selected) Color(0xFF111111) else Color(0x66111111),
            modifier = Modifier.clickableNoRipple { onClick() }
        )
        Spacer(modifier = Modifier.height(7.dp))
        if (selected) {
            Box(
                modifier = Modifier
                    .width(12.dp)
                    .height(2.dp)
                    .background(Color(0xFF111111), RoundedCornerShape(5.dp))
            )
        } else {
            // Takes the indicator's 2.dp height so a tab's height stays the same whether or not it
            // is selected.
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
}

/**
 * Turns an ISO-style local timestamp into a dotted year.month.day string. Null or blank input
 * gives "". Input that fails to parse comes back unchanged rather than throwing.
 */
internal fun formatCreateTime(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    return try {
        // Parsing starts at the beginning of the string and need not consume all of it, so
        // trailing fractional seconds or a zone suffix are ignored. Both formatters use the
        // default time zone, so the day shown is the one written in the input. SimpleDateFormat is
        // not thread-safe, so new instances are made on each call.
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val output = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        val date = input.parse(raw) ?: return raw
        output.format(date)
    } catch (_: Exception) {
        raw
    }
}

/**
 * Same rules as formatCreateTime, but the output uses dashes as separators.
 */
private fun formatCreateTime2(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    return try {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val output = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = input.parse(raw) ?: return raw
        output.format(date)
    } catch (_: Exception) {
        raw
    }
}
