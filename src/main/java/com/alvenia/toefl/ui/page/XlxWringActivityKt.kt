package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WriteEmailScreen(
    fromError: String = "0",
    doType: Int = 0,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel()
) {
    // Reruns whenever the bank id, the wrong-question id or fromError changes. "1" replays a
    // stored wrong question; any other value generates a fresh set from the bank id.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            bean?.let { viewModel.generate(it.id) }
        }
    }
    val context = LocalContext.current

    val questionData by viewModel.mQuestionData.observeAsState()
    // Only the first question is shown. Until mQuestionData emits, detail is null and the whole
    // body below the app bar stays empty.
    val q = questionData?.questions?.firstOrNull()
    val detail = q?.detail

    // 单词弹窗
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        MyAppBar("", onBack = { (context as Activity).finish() })
        detail?.let { d ->
            val paragraph = remember(d.questionContent) {
                // HTML is reduced to plain text so that tap offsets from the text layout index the
                // same string that is displayed.
                HtmlCompat.fromHtml(d.questionContent ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            }
            var highlightStart by remember { mutableStateOf(-1) }
            var highlightEnd by remember { mutableStateOf(-1) }
            // Keyed on paragraph so a layout measured for old text is never used to map taps on
            // new text.
            val textLayoutResultState = remember(paragraph) {
                mutableStateOf<TextLayoutResult?>(null)
            }
            // Underline the highlighted range only when it lies inside the paragraph
            val anno = remember(paragraph, highlightStart, highlightEnd) {
                // The highlight indices are not keyed on paragraph and can outlive a text change,
                // so they are range-checked before substring. For "the cat", start 4 and end 7
                // underline "cat"; -1 or out-of-range values fall back to plain text.
                if (highlightStart >= 0 && highlightStart < paragraph.length &&
                    highlightEnd >= 1 && highlightEnd <= paragraph.length &&
                    highlightStart < highlightEnd
                ) {
                    buildAnnotatedString {
                        append(paragraph.substring(0, highlightStart))
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF00CCCF),
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append(paragraph.substring(highlightStart, highlightEnd))
                        }
                        append(paragraph.substring(highlightEnd))
                    }
                } else {
                    buildAnnotatedString { append(paragraph) }
                }
            }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(start = 16.dp, top = 19.dp, end = 16.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    Text(
                        modifier = Modifier
                            .padding(bottom = 160.dp)
                            .pointerInput(paragraph) {
                                detectTapGestures(
                                    onLongPress = { offset ->
                                        val layoutResult = textLayoutResultState.value
                                        if (layoutResult != null) {
                                            // The offset can equal paragraph.length when pressing
                                            // past the end. The loops below only read index
                                            // start-1 and index end while end is below the length,
                                            // so that case stays in bounds.
                                            val index = layoutResult.getOffsetForPosition(offset)
                                            var start = index
                                            var end = index
                                            // This grows outward over letters only. In "the cat.",
                                            // a press at offset 5 gives start 4 and end 7, which
                                            // is "cat". A press on punctuation between non-letters
                                            // leaves start equal to end, so nothing opens.
                                            while (start > 0 && paragraph[start - 1].isLetter()) start--
                                            while (end < paragraph.length && paragraph[end].isLetter()) end++
                                            if (start < end) {
                                                selectedWord = paragraph.substring(start, end)
                                                // The previous word's result is cleared and loading
                                                // is set before the sheet shows, so stale content is
                                                // never displayed for the new word.
                                                wordBean = null
                                                wordLoading = true
                                                showWordSheet = true
                                            }
                                        }
                                    },
                                    onTap = { offset ->
                                        val layoutResult = textLayoutResultState.value
                                        if (layoutResult != null) {
                                            val index = layoutResult.getOffsetForPosition(offset)
                                            var start = index
                                            var end = index
                                            while (start > 0 && paragraph[start - 1].isLetter()) start--
                                            while (end < paragraph.length && paragraph[end].isLetter()) end++
                                            if (start < end) {
                                                highlightStart = start
                                                highlightEnd = end
                                            } else {
                                                highlightStart = -1
                                                highlightEnd = -1
                                            }
                                        }
                                    }
                                )
                            },
                        text = anno,
                        color = colorResource(R.color.c_141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 24.sp,
                        onTextLayout = { textLayoutResultState.value = it },
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp)
                ) {
                    Button2(
                        "去答题",
                        colorResource(R.color.c_141623),
                        Modifier.fillMaxWidth()
                    ) {
                        context.startActivity(
                            Intent(context, WriterEmailContentActivity::class.java).apply {
                                putExtra("enterActivityMs", enterActivityMs)
                                // Falls back to the wrong question's id, then to 0, when no bank
                                // item was passed.
                                putExtra("setId", bean?.id ?: wrongQuestion?.questionId ?: 0)
                                // The question id from the loaded data wins; the detail id is used
                                // only when that is null.
                                putExtra("email_q_id", q?.questionId ?: (d.id ?: 0))
                                putExtra(
                                    "questionText",
                                    HtmlCompat.fromHtml(d.questionContent ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                                )
                                putExtra("questionType", "email")
                                // A non-null bean.name always wins. Otherwise the wrong question's
                                // title is used, and a blank title falls through to
                                // titleOrContent.
                                putExtra(
                                    "title",
                                    bean?.name
                                        ?: (wrongQuestion?.detail?.questionTitle ?: "").ifBlank {
                                            wrongQuestion?.detail?.titleOrContent ?: ""
                                        }
                                )
                                putExtra("answerTime", d.answerTime)
                                putExtra("doType", doType)
                            }
                        )
                    }
                }
            }
        }

        // —— 单词释义弹窗 —— //
        if (showWordSheet) {
            GeManBottomDlg(
                sheetState,
                {
                    // Dismissing only hides the sheet; selectedWord and wordBean keep their last
                    // values until the next long press.
                    showWordSheet = false
                },
                Color.White
            ) {
                WordInfoSheetContent(
                    selectedWord,
                    wordLoading,
                    wordBean,
                    viewModel
                )
            }
        }
    }
}
