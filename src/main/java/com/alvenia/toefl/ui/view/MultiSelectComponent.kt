/*
 * Renders answer options as a vertical list of tappable rows whose selection is owned by the
 * caller: each row reads `selectedKeys` to decide its colours and reports a new key list through
 * `onSelectionChange` instead of storing a selection itself. Taps on the row padding or on the
 * content text build the new list with the same rule: `questionType` "1" replaces the selection,
 * while any other value toggles the tapped tag. A long press on the content text uses the layout
 * captured by `onTextLayout` to find the word under the finger and hands it to `onWordLongPress`.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvenia.toefl.bean.xlx.XlxOption
import com.alvenia.toefl.utils.clickableNoRipple

/**
 * `onWordLongPress` may be null, in which case a long press finds the word but does nothing with
 * it.
 */
@Composable
fun MultiSelectComponent(
    options: List<XlxOption>,
    selectedKeys: List<String>,
    onSelectionChange: (List<String>) -> Unit,
    modifier: Modifier = Modifier,
    questionType: String = "1",//题目类型
    onWordLongPress: ((String) -> Unit)? = null
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        options.forEach { option ->
            key(option.optionTag) {
                // A row counts as selected when its tag appears anywhere in `selectedKeys`. The
                // surrounding `key` ties each row's remembered state, such as its text layout, to
                // the option tag rather than to its position.
                val isSelected = selectedKeys.contains(option.optionTag)

                // 1. 每个选项作为一个独立的行
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp) // 保证大触控区域
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isSelected) Color(0xFFE0F4F5) else Color(0xFFEEEEEE))
                        .padding(0.dp, 12.dp)
                        // 关键点：这里的点击事件会处理所有 padding 覆盖区域的点击
                        .clickableNoRipple {
                            //单选直接切换，不是当前选中项直接替换
                            //多选判断当前是否为选中项，选中则移除，未选中则添加
                            val newKeys = if (questionType == "1") {
                                // In single mode, tapping the option that is already selected
                                // still returns `listOf(tag)`, so it stays selected and cannot be
                                // cleared by tapping it again.
                                listOf(option.optionTag)
                            } else {
                                // The caller's list is copied before it is changed, and new tags
                                // are appended in tap order, not sorted. For example, with [A, C]
                                // selected, tapping B gives [A, C, B], and tapping C then gives
                                // [A, B].
                                selectedKeys.toMutableList().apply {
                                    if (isSelected) {
                                        remove(option.optionTag)
                                    } else {
                                        add(option.optionTag)
                                    }
                                }
                            }
                            // `isSelected` does not change here; the row recolours only after the
                            // caller recomposes with the updated `selectedKeys`.
                            onSelectionChange(newKeys)
                        },
                    // 2. 排列方式：从左到右，垂直居中
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 3. 选项标签 (如 "A.")
                    Text(
                        text = "${option.optionTag}.",
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 16.dp), // 左侧留出间距
                        color = if (isSelected) Color(0xFF00CCCF) else Color(0xFF141623),
                        fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        lineHeight = 24.sp)
                    // Holds the most recent layout reported by the content `Text`. It is null
                    // until the first layout, and a long press made before then is ignored.
                    val textLayout = remember { mutableStateOf<TextLayoutResult?>(null) }
                    // 4. 选项内容 (占据剩余空间，并允许换行)
                    Text(
                        text = option.optionContent,
                        modifier = Modifier
                            .weight(1f) // 占据剩余空间
                            .padding(start = 2.dp) // 标签和内容之间留固定间距
                            .pointerInput(option.optionContent, selectedKeys, isSelected) {
                                // The detector restarts whenever the content, `selectedKeys` or
                                // `isSelected` changes, so its tap handler works on the current
                                // selection. Taps on the text are handled here with the same rule
                                // as the row click.
                                detectTapGestures (
                                    onTap = {
                                        val newKeys = if (questionType == "1") {
                                            listOf(option.optionTag)
                                        } else {
                                            selectedKeys.toMutableList().apply {
                                                if (isSelected) {
                                                    remove(option.optionTag)
                                                } else {
                                                    add(option.optionTag)
                                                }
                                            }
                                        }
                                        onSelectionChange(newKeys)
                                    },
                                    // 长按时取出按下位置所在的单词
                                    onLongPress = { pos ->
                                        val layout = textLayout.value ?: return@detectTapGestures
                                        val offset = layout.getOffsetForPosition(pos)
                                        val text = option.optionContent
                                        if (offset !in text.indices) return@detectTapGestures
                                        var start = offset
                                        while (start > 0 && text[start - 1].isLetter()) start--
                                        var end = offset
                                        while (end < text.lastIndex && text[end + 1].isLetter()) end++
                                        if (start <= end && text[offset].isLetter()) {
                                            // `start` and `end` bound the run of letters around
                                            // the pressed character, and `end` is inclusive, hence
                                            // `end + 1`. For example, in "a big cat", a press at
                                            // offset 3 widens to 2..4 and gives "big". Punctuation
                                            // such as a hyphen stops the scan, and a press on a
                                            // space or on a position past the last character
                                            // yields nothing.
                                            val word = text.substring(start, end + 1)
                                            if (word.isNotBlank()) {
                                                onWordLongPress?.invoke(word)
                                            }
                                        }
                                    }
                                )
                            },
                        color = if (isSelected) Color(0xFF00CCCF) else Color(0xFF141623),
                        fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        lineHeight = 24.sp,
                        onTextLayout = { textLayout.value = it })
                }
            }
        }
    }
}
