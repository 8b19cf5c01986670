/*
 * Shows an email-writing question and the pieces of its fill-in-the-blank answer view.
 * WriteEmailScreen asks XlxViewModel for the question, either from a wrong-question record or by
 * generating from a question set. It then shows the prompt as plain text, where a tap underlines a
 * word and a long press looks the word up in a bottom sheet. Its button starts the answering
 * Activity and passes ids, text, title and timing as extras. QuestionAskItem gives the question
 * title the same word gestures. UserInputItem keeps three parallel snapshot lists (blank texts,
 * per-option used flags, and the option behind each blank) in step through clicks and drags, and
 * reports the blank texts upward after each change.
 */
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import coil.compose.AsyncImage
import com.alvenia.toefl.bean.xlx.Detail
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import kotlin.math.roundToInt
import org.json.JSONArray
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.drawBehind
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.ui.view.MyAppBar

/**
 * Renders nothing below the app bar until the view model has emitted question data with a first
 * question that has a detail. Only that first question's detail is shown and passed on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WriteEmailScreen(
    fromError: String = "0",
    doType: Int = 0,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel()
) {
    // Keyed on the two ids and fromError, so loading reruns only when one of them changes, not on
    // every recomposition. When fromError is "1" the wrong-question record is published. Any other
    // value generates from bean.id. If the chosen source is null, nothing is requested.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            bean?.let { viewModel.generate(it.id) }
        }
    }
    val context = LocalContext.current

    // observeAsState yields null until the LiveData emits, so q and detail stay null on the first
    // frames.
    val questionData by viewModel.mQuestionData.observeAsState()
    val q = questionData?.questions?.firstOrNull()
    val detail = q?.detail

    // 单词弹窗
    var showWordSheet by remember { mutableStateOf(false) }
    // Besides naming the word in the sheet, this is the value that late lookup replies are
    // compared against.
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    // Stays null while a lookup is pending, and also when a reply has no data.
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Back finishes the Activity that the composition context is cast to.
        MyAppBar("", onBack = { (context as Activity).finish() })
        detail?.let { d ->
            val paragraph = remember(d.questionContent) {
                // The HTML prompt is flattened to plain text once per questionContent, and null
                // content gives an empty paragraph. All gesture indices and highlight ranges refer
                // to this plain string, not to the HTML.
                HtmlCompat.fromHtml(d.questionContent ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            }
            // -1 means nothing is underlined. A tap sets the pair to a half-open range [start,
            // end) of the paragraph.
            var highlightStart by remember { mutableStateOf(-1) }
            var highlightEnd by remember { mutableStateOf(-1) }
            // Keyed on paragraph, so a layout measured for earlier text is dropped. It is filled
            // by onTextLayout, and until then both gestures ignore input.
            val textLayoutResultState = remember(paragraph) {
                mutableStateOf<TextLayoutResult?>(null)
            }
            // Underline the highlighted range only when it lies inside the paragraph
            val anno = remember(paragraph, highlightStart, highlightEnd) {
                // Example: for paragraph "Dear team" (length 9), start 5 and end 9 give "Dear "
                // unstyled, "team" underlined, and an empty tail.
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
                    // A cleared (-1) or out-of-range pair falls back to the plain paragraph.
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
                    // The 160dp bottom padding lets the last lines scroll above the answer button,
                    // which is pinned over the bottom of the Box.
                    Text(
                        modifier = Modifier
                            .padding(bottom = 160.dp)
                            .pointerInput(paragraph) {
                                // Keyed on paragraph, so the detector restarts when the text
                                // changes and its lambdas index the current string.
                                detectTapGestures(
                                    onLongPress = { offset ->
                                        val layoutResult = textLayoutResultState.value
                                        if (layoutResult != null) {
                                            val index = layoutResult.getOffsetForPosition(offset)
                                            var start = index
                                            var end = index
                                            while (start > 0 && paragraph[start - 1].isLetter()) start--
                                            while (end < paragraph.length && paragraph[end].isLetter()) end++
                                            if (start < end) {
                                                // The previous result is cleared and loading is set
                                                // before the request, so the sheet opens at once in
                                                // its loading state.
                                                selectedWord = paragraph.substring(start, end)
                                                wordBean = null
                                                wordLoading = true
                                                showWordSheet = true
                                                // The word is captured so that the callback can
                                                // compare it with whatever is selected when the
                                                // reply arrives.
                                                val word = selectedWord
                                                viewModel.getWord(word) { response ->
                                                    // A reply for an earlier word is dropped.
                                                    if (selectedWord != word) return@getWord
                                                    // A null response or null data leaves wordBean null.
                                                    // Loading ends either way.
                                                    wordBean = response?.data
                                                    wordLoading = false
                                                }
                                            }
                                        }
                                    },
                                    onTap = { offset ->
                                        val layoutResult = textLayoutResultState.value
                                        if (layoutResult != null) {
                                            // Uses the same letter-only expansion as the long
                                            // press.
                                            val index = layoutResult.getOffsetForPosition(offset)
                                            var start = index
                                            var end = index
                                            while (start > 0 && paragraph[start - 1].isLetter()) start--
                                            while (end < paragraph.length && paragraph[end].isLetter()) end++
                                            if (start < end) {
                                                highlightStart = start
                                                highlightEnd = end
                                            } else {
                                                // A tap that lands on no letters clears any
                                                // underline.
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
                // Aligned to the Box bottom, so it is drawn over the scrolling text rather than
                // after it.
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
                                // The set id prefers the question set's id, then the
                                // wrong-question record's questionId, and falls back to 0.
                                putExtra("setId", bean?.id ?: wrongQuestion?.questionId ?: 0)
                                // Prefers the first question's questionId, then the detail's id,
                                // then 0.
                                putExtra("email_q_id", q?.questionId ?: (d.id ?: 0))
                                putExtra(
                                    "questionText",
                                    HtmlCompat.fromHtml(d.questionContent ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                                )
                                putExtra("questionType", "email")
                                // Uses the set name when a set was given. Otherwise it uses the
                                // record's questionTitle, replaced by titleOrContent when blank.
                                // Example: no set and questionTitle "  " gives titleOrContent, or
                                // "" if that is null.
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
            // Placed outside the detail block, so the sheet state survives detail changes.
            GeManBottomDlg(
                sheetState,
                {
                    // Dismissing only hides the sheet. selectedWord is kept, so a reply still in
                    // flight for it is still stored.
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

// Question title with the asker's avatar: a tap highlights the word under the finger,
// a long press opens a bottom sheet with the word's details.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun QuestionAskItem(detail: Detail, model: XlxViewModel = viewModel()) {
    // The same sheet state as in WriteEmailScreen, held separately by each item.
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A null title becomes "", so no gesture can find a word.
    val text = detail.questionTitle.orEmpty()
    var highlightStart by remember { mutableStateOf(-1) }
    var highlightEnd by remember { mutableStateOf(-1) }
    // Keyed on text, so a layout from a previous title is never used to map touches.
    var layoutResultState by remember(text) {
            mutableStateOf<androidx.compose.ui.text.TextLayoutResult?>(
                null
            )
        }
    // Uses the same validity rule as the prompt's highlight, written with ranges: start must be a
    // valid index, end must be in 1..length, and start must be before end.
    val styledText = remember(text, highlightStart, highlightEnd) {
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
            // The pointerInput is keyed on text so the handlers always read the current title.
            Text(
                text = styledText,
                fontWeight = FontWeight.Bold,
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFEFEFEF))
                    .padding(8.dp)
                    .pointerInput(text) {
                        // Here a word is a run of letters, digits and apostrophes (see
                        // highlightWordAt). A tap that finds no word leaves the earlier underline
                        // in place, because the let runs only on a non-null range. A long press
                        // first tries the highlight range and then getWordAt. It gives up on a
                        // blank result. Otherwise it selects the word, opens the sheet and
                        // requests the lookup, and it drops replies for a word that is no longer
                        // selected.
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
                                    if (selectedWord != word) return@getWord
                                    // A null response or null data leaves wordBean null. Loading
                                    // ends either way.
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
    // The sheet belongs to this item, so each item on screen can open its own.
    if (showWordSheet) {
        GeManBottomDlg(
            sheetState = sheetState,
            onDismissRequest = { showWordSheet = false },
            containerColor = Color.White
        ) {
            WordInfoSheetContent(
                selectedWord = selectedWord,
                loading = wordLoading,
                wordBean = wordBean,
                viewModel = model
            )
        }
    }
}

/**
 * Returns the run of letters around index, or "" when index is out of range or not on a letter.
 * Example: in "it's fine", index 1 makes start walk 1→0→-1 and end walk 1→2, so the result is
 * "it". The apostrophe splits the word here, unlike in highlightWordAt.
 */
private fun getWordAt(text: String, index: Int): String {
    // This guard means a non-empty result always contains the character at index.
    if (index !in text.indices || !text[index].isLetter()) return ""
    var start = index
    var end = index

    while (start >= 0 && text[start].isLetter()) {
        start--
    }
    while (end < text.length && text[end].isLetter()) {
        end++
    }

    // start stops one position before the first letter, or at -1, hence the +1.
    return text.substring(start + 1, end)
}

/**
 * Returns the half-open range of word characters touching index, or null. start tests the
 * character before it, and end tests from index itself. Example: in "it's fine", index 1 gives (0,
 * 4), which is "it's". Index 4 (the space) also gives (0, 4), because the run to its left counts.
 * A space with no word before it gives start == end, so null.
 */
private fun highlightWordAt(text: String, index: Int): Pair<Int, Int>? {
    if (index !in text.indices) return null
    var start = index
    var end = index
    while (start > 0 && isWordCharacter(text[start - 1])) {
        start--
    }
    while (end < text.length && isWordCharacter(text[end])) {
        end++
    }
    if (start == end) return null
    return start to end
}

/**
 * Apostrophes count so that contractions such as "don't" stay one word.
 */
private fun isWordCharacter(char: Char): Boolean {
    return char.isLetter() || char.isDigit() || char == '\''
}

/**
 * One blank per correct answer, with the answers shown as shuffled option chips. Clicking a free
 * chip fills the first empty blank, dragging a chip drops it on the blank under the finger, and
 * clicking a filled blank empties it. Each change is passed to onFilledWordsChanged as a fresh
 * list of blank texts in blank order. In error mode, a badge marks the record as wrong from its
 * stored JSON answer.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun UserInputItem(
    wrapper: QuestionWrapper?,
    detail: Detail,
    fromError: String?,
    initialFilledWords: List<String> = emptyList(),
    onFilledWordsChanged: (List<String>) -> Unit = {}
) {
    // A null correctAnswer list means no blanks and no options.
    val correctAnswers: List<CorrectAnswer> = detail.correctAnswer ?: emptyList()

    // Reset when sentence changes
    val sentenceKey = detail.sentenceId

    // Always exactly one entry per correct answer. Extra initial words are dropped and missing
    // ones become "". Example: 3 answers with ["go"] gives ["go", "", ""].
    val initialWords = remember(sentenceKey, correctAnswers, initialFilledWords) {
        List(correctAnswers.size) { i -> initialFilledWords.getOrNull(i) ?: "" }
    }

    // Maps each restored word back to an option, so chips already in blanks show as used. used is
    // indexed by option, and usedIndex is indexed by blank and holds the option number or -1.
    // Options already claimed are skipped, so repeated words each take their own option.
    val computeDerived = remember(sentenceKey, correctAnswers, initialWords) {
        val used = MutableList(correctAnswers.size) { false }
        val usedIndex = MutableList(correctAnswers.size) { -1 }

        // Restore by blankIndex+answer when available, fallback to answer-only.
        initialWords.forEachIndexed { index, w ->
            val blankIndex = index + 1
            if (w.isBlank()) return@forEachIndexed

            // First pass: an unclaimed option with the same text and the same blankIndex, where a
            // missing blankIndex counts as its position + 1.
            var match = -1
            for (i in correctAnswers.indices) {
                if (used[i]) continue
                val ca = correctAnswers[i]
                val caAnswer = ca.answer ?: ""
                val caIdx = ca.blankIndex ?: (i + 1)
                if (caAnswer == w && caIdx == blankIndex) {
                    match = i
                    break
                }
            }
            // Second pass: any unclaimed option with the same text. Example: options "the"@1 and
            // "the"@2 with words ["", "the"]. The first pass gives blank 2 option 1 and leaves
            // option 0 free, while a text-only match would have taken option 0.
            if (match == -1) {
                for (i in correctAnswers.indices) {
                    if (used[i]) continue
                    val caAnswer = correctAnswers[i].answer ?: ""
                    if (caAnswer == w) {
                        match = i
                        break
                    }
                }
            }
            if (match != -1) {
                used[match] = true
                usedIndex[index] = match
            }
        }
        Pair(used, usedIndex)
    }

    // The three lists below are seeded from the restored data and then edited in place. They are
    // rebuilt only when a key changes, which throws away the in-place edits.
    val filledWords = remember(sentenceKey, correctAnswers, initialWords) {
        mutableStateListOf<String>().apply { addAll(initialWords) }
    }
    val usedWordFlags = remember(sentenceKey, correctAnswers, computeDerived) {
        val derivedUsed: MutableList<Boolean> = computeDerived.first
        mutableStateListOf<Boolean>().apply { addAll(derivedUsed) }
    }
    val filledFromAnswerIndex = remember(sentenceKey, correctAnswers, computeDerived) {
        val derivedUsedIndex: MutableList<Int> = computeDerived.second
        mutableStateListOf<Int>().apply { addAll(derivedUsedIndex) }
    }

    // Drag
    val blankRects = remember(sentenceKey, correctAnswers) {
        mutableStateListOf<Rect?>().apply { repeat(correctAnswers.size) { add(null) } }
    }
    val wordRects = remember(sentenceKey, correctAnswers) {
        mutableStateListOf<Rect?>().apply { repeat(correctAnswers.size) { add(null) } }
    }
    // -1 means no drag is in progress. Otherwise this is the option index being dragged.
    var draggingAnswerIndex by remember(sentenceKey, correctAnswers) { mutableStateOf(-1) }
    // The finger's position in window coordinates. It is started from the chip's bounds and moved
    // by each drag delta.
    var dragWordWindowPos by remember(sentenceKey, correctAnswers) { mutableStateOf(Offset.Zero) }
    var hoverBlankIndex by remember(sentenceKey, correctAnswers) { mutableStateOf(-1) }
    var suppressNextClick by remember(sentenceKey, correctAnswers) { mutableStateOf(false) }
    // The container's window bounds, used to turn the window-space finger position into an offset
    // for the floating chip.
    var contentRectInWindow by remember(sentenceKey, correctAnswers) { mutableStateOf<Rect?>(null) }
    // Zero until the floating chip has been measured, so on its first frame its top-left corner
    // sits at the finger.
    var draggingOverlaySize by remember(sentenceKey, correctAnswers) { mutableStateOf(IntSize.Zero) }

    val density = LocalDensity.current
    // Each blank's bounds are grown by this much on every side for drop hit-testing.
    val hitTolerancePx = with(density) { 16.dp.toPx() }

    // The text of the dragged option, or "" when nothing is being dragged.
    val draggingAnswer = draggingAnswerIndex.takeIf { it in correctAnswers.indices }
        ?.let { correctAnswers[it].answer ?: "" } ?: ""

    // 把当前填空内容回写给上层
    fun syncFilledWords() {
        // Hands out a copy, so the caller never holds the live snapshot list.
        onFilledWordsChanged(filledWords.toList())
    }

    // Reports the padded initial list whenever the inputs change, so the caller sees one entry per
    // blank before any interaction.
    LaunchedEffect(sentenceKey, correctAnswers, initialWords) {
        syncFilledWords()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coord ->
                contentRectInWindow = coord.boundsInWindow()
            }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 填空区
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                AsyncImage(
                    model = detail.responderAvatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                )
                Spacer(modifier = Modifier.width(12.dp))

                FlowRow(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(26.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Blanks are shown in blank order, and each records its window bounds for drop
                    // hit-testing.
                    filledWords.forEachIndexed { index, w ->
                        Box(
                            modifier = Modifier.onGloballyPositioned { coord ->
                                blankRects[index] = coord.boundsInWindow()
                            },
                            contentAlignment = Alignment.TopStart
                        ) {
                            val isBlankHighlighted =
                                draggingAnswerIndex != -1 && hoverBlankIndex == index
                            // Only a filled blank reacts. It releases the option that filled it,
                            // when known, and clears its text. Example: blank 0 filled from option
                            // 2 sets usedWordFlags[2] false and filledFromAnswerIndex[0] to -1.
                            BlankLine(w, isBlankHighlighted) {
                                if (w.isNotBlank()) {
                                    val ansIndex = filledFromAnswerIndex.getOrNull(index) ?: -1
                                    if (ansIndex in usedWordFlags.indices) usedWordFlags[ansIndex] = false
                                    filledWords[index] = ""
                                    filledFromAnswerIndex[index] = -1
                                    syncFilledWords()
                                }
                            }
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.padding(top = 120.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "将以下词拖动至划线处",
                    color = colorResource(id = R.color.text_gray),
                    fontSize = 16.sp
                )
                // 错题记录中，用户答案未全部按空位答对时标记为错题
                val wrongFromUser = if (fromError != "1" || wrapper == null) {
                    false
                } else {
                    // userAnswer is read as a JSON array of objects with blankIndex and answer.
                    // Entries with a missing or non-positive blankIndex are skipped, and a later
                    // entry replaces an earlier one for the same blank. Text that is null or not a
                    // JSON array makes JSONArray throw, which runCatching turns into an empty map.
                    val userByBlank = runCatching {
                        val arr = JSONArray(wrapper.userAnswer ?: "")
                        buildMap {
                            for (i in 0 until arr.length()) {
                                val o = arr.optJSONObject(i) ?: continue
                                val blankIndex = o.optInt("blankIndex", -1)
                                val answer = o.optString("answer", "").trim()
                                if (blankIndex > 0) put(blankIndex, answer)
                            }
                        }
                    }.getOrDefault(emptyMap())

                    // Compare by blankIndex to tolerate duplicate words across blanks.
                    val correct = wrapper.detail.correctAnswer ?: emptyList()
                    // Wrong when there are no correct answers, or when any blank's stored answer
                    // is blank or not exactly equal to the correct one. Only the stored side is
                    // trimmed. Example: answers a@1 and b@2 with stored {1: "a", 2: "c"} give
                    // [true, false], so the record is wrong.
                    correct.isEmpty() || !correct.mapIndexed { index, ca ->
                        val bi = ca.blankIndex ?: (index + 1)
                        val user = userByBlank[bi] ?: ""
                        user.isNotBlank() && user == (ca.answer ?: "")
                    }.all { it }
                }
                if (fromError == "1" && wrongFromUser) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "错题",
                        color = Color(0xFFFF2D2D),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .background(Color(0x1AFF2D2D), RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // 选项顺序随 correctAnswers 变化重新洗牌; each option keeps its index in correctAnswers,
            // which the used flags, the restored blanks and the dragged word are keyed by.
            val shuffledIndices by remember(correctAnswers) {
                mutableStateOf(correctAnswers.indices.shuffled())
            }

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                shuffledIndices.forEach { index ->
                    val ca = correctAnswers[index]
                    val ansValue = ca.answer ?: ""
                    // The used flag is looked up by option index, so it follows the chip wherever
                    // the shuffle places it.
                    val used = usedWordFlags.getOrNull(index) == true

                    val draggableModifier = Modifier
                        .onGloballyPositioned { coord ->
                            wordRects[index] = coord.boundsInWindow()
                        }
                        .pointerInput(index, used, ansValue) {
                            if (used || ansValue.isBlank()) return@pointerInput
                            // On each move the finger position advances, and the hovered blank
                            // becomes the first one whose grown bounds contain it, or -1. On end,
                            // the option is dropped only when a blank is hovered. The drag state
                            // is reset in every case.
                            detectDragGestures(
                                onDragStart = { start ->
                                    val b = wordRects.getOrNull(index)
                                    if (b != null) {
                                        // Set only when a drag really starts, and cleared when the
                                        // drag ends or is cancelled. A click handler call while it
                                        // is set clears it and does nothing else, so a click that
                                        // follows the drag does not also fill the first empty
                                        // blank.
                                        suppressNextClick = true
                                        draggingAnswerIndex = index
                                        // start is relative to the chip, so adding the chip's
                                        // window top-left gives a window position. Example: a chip
                                        // at (100, 500) touched at (10, 8) gives (110, 508).
                                        dragWordWindowPos = b.topLeft + start
                                        hoverBlankIndex = -1
                                    }
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    dragWordWindowPos += dragAmount
                                    val pos = dragWordWindowPos
                                    hoverBlankIndex = blankRects.indexOfFirst { br ->
                                        br != null && br.inflate(hitTolerancePx).contains(pos)
                                    }
                                },
                                onDragCancel = {
                                    suppressNextClick = false
                                    draggingAnswerIndex = -1
                                    hoverBlankIndex = -1
                                    draggingOverlaySize = IntSize.Zero
                                },
                                onDragEnd = {
                                    suppressNextClick = false
                                    val blankIdx = hoverBlankIndex
                                    if (blankIdx in filledWords.indices) {
                                        // A blank that already holds another option frees that
                                        // option first. Example: blank 0 held option 2 and option
                                        // 1 is dropped, so flag 2 becomes false, flag 1 becomes
                                        // true, and filledFromAnswerIndex[0] becomes 1.
                                        val previous = filledFromAnswerIndex.getOrNull(blankIdx) ?: -1
                                        if (previous in usedWordFlags.indices) usedWordFlags[previous] = false
                                        filledWords[blankIdx] = ansValue
                                        filledFromAnswerIndex[blankIdx] = index
                                        if (index in usedWordFlags.indices) usedWordFlags[index] = true
                                        syncFilledWords()
                                    }
                                    draggingAnswerIndex = -1
                                    hoverBlankIndex = -1
                                    draggingOverlaySize = IntSize.Zero
                                }
                            )
                        }

                    Box(
                        modifier = draggableModifier
                            .background(
                                colorResource(id = R.color.c_EEEEEE),
                                RoundedCornerShape(12.dp)
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                if (suppressNextClick) {
                                    suppressNextClick = false
                                    return@clickable
                                }
                                if (!used && ansValue.isNotBlank()) {
                                    // Fills the leftmost empty blank. When every blank is filled,
                                    // the click does nothing.
                                    val blankIndex = filledWords.indexOfFirst { it.isBlank() }
                                    if (blankIndex != -1) {
                                        filledWords[blankIndex] = ansValue
                                        filledFromAnswerIndex[blankIndex] = index
                                        usedWordFlags[index] = true
                                        syncFilledWords()
                                    }
                                }
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Greyed while used, and also while the chip is being dragged, since its
                        // copy floats under the finger.
                        val textColor = if (used || draggingAnswerIndex == index)
                            Color(0xFF9395A4)
                        else
                            colorResource(id = R.color.c_141623)
                        Text(
                            text = ansValue,
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
        // 拖动中的词块悬浮层，以拖动位置为中心
        val currentRect = contentRectInWindow
        // The floating chip is drawn only during a drag of a non-blank option, and only once the
        // container's bounds are known.
        if (draggingAnswerIndex != -1 && draggingAnswer.isNotBlank() && currentRect != null) {
            Box(
                modifier = Modifier
                    .offset {
                        // Centres the chip on the finger: window position minus the container's
                        // window origin minus half the chip's size. Example: finger (300, 900),
                        // container at (16, 400) and a 120×48 chip give (224, 476).
                        IntOffset(
                            x = (dragWordWindowPos.x - currentRect.left - (draggingOverlaySize.width / 2f)).roundToInt(),
                            y = (dragWordWindowPos.y - currentRect.top - (draggingOverlaySize.height / 2f)).roundToInt()
                        )
                    }
                    .onGloballyPositioned { coord ->
                        draggingOverlaySize = coord.size
                    }
                    .background(colorResource(id = R.color.c_EEEEEE), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = draggingAnswer,
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Each of these read/write functions only gets or assigns the value of the given state holder. A
 * write is seen by readers of that state like any snapshot state write.
 */
internal fun readIntState(state: MutableState<Int>): Int = state.value
internal fun writeIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}
internal fun readOffsetState(state: MutableState<Offset>): Offset = state.value
internal fun writeOffsetState(state: MutableState<Offset>, value: Offset) {
    state.value = value
}
internal fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value
internal fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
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
 * Returns the first blank whose bounds, grown by the padding on all four sides, contain the
 * offset. Null bounds are skipped, and -1 means no match. Example: bounds (100,200)-(180,230) with
 * 16px padding become (84,184)-(196,246), so (90, 240) hits.
 */
internal fun findTargetBlankIndex(
    blankRects: SnapshotStateList<Rect?>,
    blankHitPaddingPx: Float,
    offset: Offset
): Int {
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
/**
 * Passes the callback a copy made by toList, so it never holds the live snapshot list.
 */
internal fun syncFilledWords(
    onUpdate: (List<String>) -> Unit,
    userFilledWords: SnapshotStateList<String>
) {
    onUpdate(userFilledWords.toList())
}
private fun readCorrectAnswersState(
    correctAnswersState: MutableState<List<CorrectAnswer>>
): List<CorrectAnswer> = correctAnswersState.value
/**
 * An underlined slot for one blank. Empty text is drawn white and cannot be clicked. Filled text
 * and its line are cyan, and a hovered empty slot turns only its line cyan.
 */
@Composable
fun BlankLine(text: String = "", isHovering: Boolean = false, onClick: () -> Unit = {}) {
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
                // drawBehind comes after the padding, so size is the text area. The line sits 2dp
                // under the text and runs 13dp past each side, which is beyond the 6dp padding and
                // so outside this composable's bounds.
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
/**
 * A pill-shaped button: the 27dp corner radius is half the 54dp height. It has a centred white
 * label, and clicks go through clickableNoRipple.
 */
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
/**
 * Only returns the holder's current value.
 */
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
