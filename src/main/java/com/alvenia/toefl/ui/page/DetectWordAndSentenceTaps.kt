/*
 * Installs tap detection on a text element: a long press looks up the run of letters under the
 * pointer, and a plain tap highlights the sentence around it. Both handlers read the same
 * layout-result state to turn a pointer position into a character offset, so taps do nothing until
 * a layout has been stored there.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

suspend fun PointerInputScope.detectWordAndSentenceTaps(
    layoutResultState: MutableState<TextLayoutResult?>,
    textContent: String,
    viewModel: XlxViewModel,
    selectedWordState: MutableState<String>,
    showWordSheetState: MutableState<Boolean>,
    wordLoadingState: MutableState<Boolean>,
    wordBeanState: MutableState<BWordBean?>,
    highlightStartIndexState: MutableState<Int>,
    highlightEndIndexState: MutableState<Int>
) {
    // Long press and tap go to separate handlers, and this call suspends for as long as the
    // pointer input block stays active.
    detectTapGestures(
        onLongPress = WordTapHandler(
            layoutResultState,
            textContent,
            viewModel,
            selectedWordState,
            showWordSheetState,
            wordLoadingState,
            wordBeanState
        ),
        onTap = SentenceHighlightTapHandler(
            layoutResultState,
            textContent,
            highlightStartIndexState,
            highlightEndIndexState
        )
    )
}
