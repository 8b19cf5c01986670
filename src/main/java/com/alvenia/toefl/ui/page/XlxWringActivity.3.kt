package com.alvenia.toefl.ui.page

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.Viewpoint
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

// One answer row: the avatar and name, the viewpoint text with a word lookup on long press
// and a highlight on tap, and the word sheet.
@Composable
private fun XlxAnswerItem(
    viewpoint: Viewpoint, model: XlxViewModel = viewModel()
) {
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }
    // Opens straight to the fully expanded sheet with no half-height stop.
    val scope = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val content = viewpoint.viewpointContent
    // -1 in both bounds means nothing is highlighted.
    var selectionStart by remember { mutableStateOf(-1) }
    var selectionEnd by remember { mutableStateOf(-1) }
    // Keyed on content so a layout measured for earlier text is never used to hit-test new text;
    // both gestures do nothing while this is null.
    var textLayout by remember(content) { mutableStateOf<TextLayoutResult?>(null) }

    val annotatedText = remember(content, selectionStart, selectionEnd) {
        buildAnnotatedString {
            if (selectionStart in 0 until content.length &&
                selectionEnd in 1..content.length &&
                selectionStart < selectionEnd
            ) {
                // The three pieces rebuild the whole content, so character offsets in the layout
                // still match indices in content.
                append(content.substring(0, selectionStart))
                withStyle(
                    SpanStyle(
                        color = Color(0xFF00CCCF),
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(content.substring(selectionStart, selectionEnd))
                }
                append(content.substring(selectionEnd))
            } else {
                append(content)
            }
        }
    }

    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = viewpoint.avatar,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape),
                contentDescription = null
            )
            Text(
                viewpoint.name,
                Modifier
                    .padding(start = 12.dp),
                color = colorResource(
                    R.color.c_141623
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // A tap on a letter moves the one highlight there. Taps elsewhere keep the current
        // highlight.
        Text(
            annotatedText,
            modifier = Modifier
                .padding(top = 12.dp)
                .pointerInput(content) {
                    // Keyed on content so the detector restarts and its lambdas capture the
                    // current text when the viewpoint changes.
                    detectTapGestures(
                        onLongPress = { offset ->
                            val result = textLayout ?: return@detectTapGestures
                            val offsetIndex = result.getOffsetForPosition(offset)

                            val safeText = content
                            if (offsetIndex !in safeText.indices) return@detectTapGestures

                            // 简单扩散法：从 offset 往左右扩，找到最大的合法单词区间
                            var left = offsetIndex
                            var right = offsetIndex

                            // 用户长按可能在空格或标点上：若长按位置不是字母，则长按不做事（避免选中单个标点）
                            if (!safeText[left].isLetter()) return@detectTapGestures

                            // 从当前点扩展左边界
                            while (left > 0 && isAlphabetChar(safeText[left - 1])) {
                                // Stops at index 0, so substring(left, right + 1) stays in range.
                                left--
                            }
                            // 扩展右边界
                            while (right < safeText.length - 1 && isAlphabetChar(safeText[right + 1])) {
                                right++
                            }

                            // 取出候选单词子串
                            val candidate = safeText.substring(left, right + 1)
                            val key = extractFirstWordLikeToken(candidate)

                            if (key.isEmpty()) {
                                // candidate 不含字母，直接返回
                                return@detectTapGestures
                            }

                            showWordSheet.value = true
                            selectedWord.value = ""
                            wordBean.value = null
                            wordLoading.value = true

                            model.wordViewModel.getWord(key) { word ->
                                selectedWord.value = key
                                // The word is set only when the lookup returns. Until then the
                                // sheet shows the loading state with an empty word and no bean.
                                wordBean.value = word
                                wordLoading.value = false
                            }
                        },
                        onTap = { offset ->
                            val result = textLayout ?: return@detectTapGestures
                            val offsetIndex = result.getOffsetForPosition(offset)
                            val safeText = content
                            if (offsetIndex !in safeText.indices) return@detectTapGestures
                            if (!isAlphabetChar(safeText[offsetIndex])) return@detectTapGestures

                            val highlight = findWordHighlightAt(
                                text = safeText,
                                offsetIndex = offsetIndex
                            ) ?: return@detectTapGestures

                            selectionStart = highlight.start
                            selectionEnd = highlight.end
                        }
                    )
                },
            color = colorResource(
                R.color.c_141623
            ),
            fontSize = 15.sp,
            lineHeight = 24.sp,
            onTextLayout = { layout ->
                textLayout = layout
            }
        )
    }



    // The sheet is composed only while this flag is true, and dismissing it clears the flag. The
    // sheet state above is reused for every opening.
    if (showWordSheet.value) {
        GeManBottomDlg(
            state = scope,
            onDismissRequest = {
                showWordSheet.value = false
            },
            containerColor = Color.White
        ) { WordInfoSheetContent(selectedWord.value, wordLoading.value, wordBean.value, model) }
    }
}
