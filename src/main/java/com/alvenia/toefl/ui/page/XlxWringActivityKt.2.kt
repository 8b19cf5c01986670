package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alvenia.toefl.bean.xlx.Detail
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

// Question title with the asker's avatar: a tap highlights the word under the finger,
// a long press opens a bottom sheet with the word's details.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QuestionAskItem(detail: Detail, model: XlxViewModel = viewModel()) {
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val text = detail.questionTitle.orEmpty()
    var highlightStart by remember { mutableStateOf(-1) }
    var highlightEnd by remember { mutableStateOf(-1) }
    // Keyed on text so a layout measured for an old title is dropped, and taps before the next
    // layout are ignored.
    var layoutResultState by remember(text) {
            mutableStateOf<androidx.compose.ui.text.TextLayoutResult?>(
                null
            )
        }
    val styledText = remember(text, highlightStart, highlightEnd) {
        // -1 in both bounds means no highlight; these checks keep every substring call in range
        // for an unset or stale pair.
        if (
            highlightStart in text.indices &&
            highlightEnd in 1..text.length &&
            highlightStart < highlightEnd
        ) {
            buildAnnotatedString {
                append(text.substring(0, highlightStart))
                withStyle(
                    SpanStyle(
                        color = Color(0xFF00CCCF),
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(text.substring(highlightStart, highlightEnd))
                }
                append(text.substring(highlightEnd))
            }
        } else {
            buildAnnotatedString { append(text) }
        }
    }
    Row(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = detail.questionerAvatar,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier
                .size(44.dp)
                .clip(CircleShape)
        )
        Box(
            modifier = androidx.compose.ui.Modifier
                .padding(start = 7.dp, top = 8.dp)
                .background(
                    color = Color(0xFFEEEEEE),
                    shape = RoundedCornerShape(11.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = styledText,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFEFEFEF))
                    .padding(8.dp)
                    .pointerInput(text) {
                        detectTapGestures(
                            onTap = { pos ->
                                val index = layoutResultState
                                    ?.getOffsetForPosition(pos)
                                    ?: return@detectTapGestures
                                highlightWordAt(text, index)?.let { (start, end) ->
                                    highlightStart = start
                                    highlightEnd = end
                                }
                            },
                            onLongPress = { pos ->
                                val index =
                                    layoutResultState?.getOffsetForPosition(pos)
                                        ?: return@detectTapGestures
                                val wordRange = highlightWordAt(text, index)
                                val word = wordRange?.let { (start, end) ->
                                    text.substring(start, end)
                                } ?: getWordAt(text, index)
                                if (word.isBlank()) return@detectTapGestures
                                selectedWord = word
                                showWordSheet = true
                                wordLoading = true
                                model.getWord(word) { response ->
                                    wordBean = response?.data
                                    wordLoading = false
                                }
                            }
                        )
                    },
                onTextLayout = { layoutResultState = it }
            )
        }
    }
    if (showWordSheet) {
        GeManBottomDlg(
            sheetState = sheetState,
            onDismissRequest = { showWordSheet = false },
            containerColor = Color.White
        ) {
            WordInfoSheetContent(
                selectedWord = selectedWord,
                wordLoading = wordLoading,
                wordBean = wordBean,
                model = model
            )
        }
    }
}

/**
 * Letters only, unlike highlightWordAt; returns "" unless text[index] is a letter.
 */
private fun getWordAt(text: String, index: Int): String {
    if (index !in text.indices || !text[index].isLetter()) return ""
    var start = index
    var end = index

    // Overshoots by one, possibly to -1, hence the substring from start + 1. In "a bc", index 3
    // stops with start at 1 and end at 4, giving "bc".
    while (start >= 0 && text[start].isLetter()) {
        start--
    }
    while (end < text.length && text[end].isLetter()) {
        end++
    }

    return text.substring(start + 1, end)
}

/**
 * Returns the half-open range [start, end) of the run of letters, digits and apostrophes touching
 * index. When text[index] is not such a character, the run ending just before it is returned
 * instead: in "it's 42", index 4 (the space) gives (0, 4). Null when neither side has one.
 */
private fun highlightWordAt(text: String, index: Int): Pair<Int, Int>? {
    if (index !in text.indices) return null
    var start = index
    var end = index
    // Checks text[start - 1], so start stops on the run's first character and never drops below 0.
    while (start > 0 && isWordCharacter(text[start - 1])) {
        start--
    }
    while (end < text.length && isWordCharacter(text[end])) {
        end++
    }
    if (start == end) return null
    return start to end
}

private fun isWordCharacter(char: Char): Boolean {
    return char.isLetter() || char.isDigit() || char == '\''
}
