/*
 * Hosts the writing practice screens. The activity reads a question from its intent and, by
 * question type, shows one of three screens: a sentence exercise paged with a HorizontalPager, an
 * email screen, or an academic discussion screen. Each screen either publishes the wrong question
 * to XlxViewModel or calls generate with the bank id, then renders the mQuestionData it observes.
 * In the sentence screen, the words typed on every page are collected into one state list.
 * submitAnswers turns that list into the submission, timed from onCreate. Shared helpers find the
 * English word under a touch point, to highlight it or look it up in a bottom sheet.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.BWordBean
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import coil.compose.AsyncImage
import com.alvenia.toefl.bean.xlx.Viewpoint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import androidx.compose.ui.text.TextRange
import com.alvenia.toefl.bean.xlx.XsxzQuestion
import com.alvenia.toefl.bean.xlx.Detail

/**
 * Entry activity: the intent extras beanJson, fromError and doType decide which screen is shown
 * and what it loads.
 */
class XlxWringActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // A missing extra becomes an empty string before it is parsed.
        val beanJson = intent.getStringExtra("beanJson") ?: ""

        // fromError "1" marks a wrong-question session. Any other value, including the missing
        // default "0", is a question-bank session.
        val fromError = intent.getStringExtra("fromError") ?: "0"
        val title = intent.getStringExtra("title")
        // doType is -1 when absent. It is passed down to the screens, and in the sentence screen 3
        // means starting with no prefilled answers.
        val doType = intent.getIntExtra("doType", -1)

        // fromError=1 时 beanJson 为错题 QuestionWrapper，否则为 QuestionBankListBean
        val bean = if (fromError == "1") null else GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        val questionWrapper = if (fromError == "1") GsonUtils.fromJson(beanJson, QuestionWrapper::class.java) else null
        
        // 判断题型：优先从QuestionBankListBean获取，否则从QuestionWrapper获取
        val questionTypeCode = bean?.questionTypeCode ?: questionWrapper?.questionType ?: ""
        
        // Captured before setContent so that both the elapsed answer time and the answer-time
        // extra count from activity creation. The elapsedRealtime clock keeps running while the
        // device sleeps.
        val onCreateStartMs = SystemClock.elapsedRealtime()
        setContent {
            // An empty or unrecognised type matches no branch, so the activity composes no content
            // at all.
            when (questionTypeCode) {
                "sentence" -> {
                    // 句子题
                    XlxWringScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        wrongQuestion = questionWrapper,
                        enterActivityMs = onCreateStartMs,
                    )
                }
                "email" -> {
                    // 写邮件
                    WriteEmailScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        wrongQuestion = questionWrapper,
                        enterActivityMs = onCreateStartMs,
                    )
                }
                "academic_discussion" -> {
                    // 学术辩论
                    XueSuXiZuoScreen(
                        fromError = fromError,
                        doType = doType,
                        bean = bean,
                        wrongQuestion = questionWrapper,
                        enterActivityMs = onCreateStartMs,
                    )
                }
            }
        }
    }
}

/**
 * Academic discussion screen. It shows the task text, the discussion question and each viewpoint
 * in a list, plus an overlaid button that opens WriterEmailContentActivity to write the answer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun XueSuXiZuoScreen(
    fromError: String = "0",
    doType: Int,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel()
) {
    val context = LocalContext.current
    // Keyed on the ids and the mode, so loading runs once per question and again only if one of
    // them changes. In wrong-question mode the parsed wrapper is published instead of calling
    // generate.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let {
                viewModel.publishWrongQuestionData(wrongQuestion)
            }
        } else {
            bean?.let {
                viewModel.generate(it.id)
            }
        }
    }
    // Null until the view model first posts data. Only the first question of the result is ever
    // shown here.
    val questionData = viewModel.mQuestionData.observeAsState()
    val data = questionData.value
    val questionWrapper = data?.questions?.firstOrNull()
    val detail = questionWrapper?.detail
    // Word-sheet state for long presses in the task text. Each viewpoint item keeps its own
    // separate copy of this state.
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    // The sheet opens fully expanded or stays hidden, never half open.
    val wordSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back in the app bar only finishes the hosting activity. Nothing is submitted or saved on
        // this path.
        MyAppBar(title = "", backClick = {
            (context as? Activity)?.finish()
        })
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9)),
            contentAlignment = Alignment.TopStart
        ) {
            // The 120 dp bottom padding lets the last viewpoint scroll clear of the answer button
            // drawn over the list.
            LazyColumn(
                modifier = Modifier.fillMaxSize().fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 120.dp
                ),
                verticalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                // onWordClick opens the sheet in its loading state at once. onWordLoaded fills it
                // when the query callback returns.
                item {
                    //问题
                    questionContent(
                        detail = detail,
                        viewModel = viewModel,
                        onWordClick = { word ->
                            selectedWord = word
                            showWordSheet = true
                            wordLoading = true
                        },
                        onWordLoaded = { result ->
                            wordBean = result
                            wordLoading = false
                        }
                    )
                }
                // The discussion-question item is left out when the detail has none or has not
                // loaded yet.
                detail?.academicDiscussionQuestion?.let { accountTask ->
                    item {
                        //说明
                        academicDiscussionContent(accountTask)
                    }
                }
                // One item per viewpoint. The list is empty until a detail with viewpoints has
                // loaded.
                val viewpointsList = detail?.viewpoints ?: emptyList()
                items(viewpointsList) { viewpoint ->
                    //立场
                    XlxAnswerItem(viewpoint, viewModel)
                }
            }
            // Drawn over the list at the bottom of the Box. Tapping it starts the writing activity
            // with the question's ids, text, title, answer time and doType.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clickableNoRipple {
                        val intent = Intent(context, WriterEmailContentActivity::class.java)
                        intent.putExtra("enterActivityMs", enterActivityMs)
                        // setId falls back from the bank id to the wrong question's id, then to 0.
                        intent.putExtra("setId", bean?.id ?: (wrongQuestion?.questionId ?: 0))
                        // Id of the first question, or 0 if the data has not loaded when the
                        // button is tapped.
                        intent.putExtra("email_q_id", questionWrapper?.questionId ?: 0)
                        intent.putExtra("questionText", detail?.questionTitle ?: "")
                        intent.putExtra("questionType", "academic_discussion")
                        // Title order: bank name, else a non-blank question title, else
                        // titleOrContent, else empty. takeIf turns a blank or null title into null
                        // so the elvis moves on to the next source.
                        val itemTitle = bean?.name ?: (wrongQuestion?.detail?.questionTitle.takeIf { it?.isNotBlank() == true }
                            ?: wrongQuestion?.detail?.titleOrContent ?: "")
                        intent.putExtra("title", itemTitle)
                        // answerTime falls back to 0 before the detail loads.
                        intent.putExtra("answerTime", detail?.answerTime ?: 0)
                        intent.putExtra("doType", doType)
                        context.startActivity(intent)
                    }
                    .padding(bottom = 41.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        color = colorResource(R.color.c_141623),
                        shape = RoundedCornerShape(27.dp)
                    )
                    .padding(vertical = 13.dp),
                text = "去答题",
                color = colorResource(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
    // The sheet is composed only while shown. Dismissing removes it, and the next lookup reuses
    // the remembered sheet state.
    if (showWordSheet) {
        GeManBottomDlg(
            sheetState = wordSheetState,
            containerColor = Color.White,
            onDismissRequest = {
                showWordSheet = false
            },
            content = {
                WordInfoSheetContent(selectedWord, wordLoading, wordBean, viewModel)
            },
        )
    }
}

// One answer row: the avatar and name, the viewpoint text with a word lookup on long press
// and a highlight on tap, and the word sheet.
@Composable
internal fun XlxAnswerItem(
    viewpoint: Viewpoint, model: XlxViewModel = viewModel()
) {
    // Each answer item owns its sheet flag, word and result, so a lookup in one viewpoint opens
    // only that item's sheet.
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }
    // Sheet state of this item's word sheet, opened fully expanded.
    val scope = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val content = viewpoint.viewpointContent
    // Highlight range from selectionStart inclusive to selectionEnd exclusive, with -1 meaning
    // none. It is not reset when content changes; annotatedText checks it against the current text
    // instead.
    var selectionStart by remember { mutableStateOf(-1) }
    var selectionEnd by remember { mutableStateOf(-1) }
    // Layout of the displayed text. It is reset to null when content changes and set again by
    // onTextLayout; gestures do nothing until it exists.
    var textLayout by remember(content) { mutableStateOf<TextLayoutResult?>(null) }

    // Rebuilt only when the text or one of the highlight bounds changes.
    val annotatedText = remember(content, selectionStart, selectionEnd) {
        buildAnnotatedString {
            if (selectionStart in 0 until content.length &&
                selectionEnd in 1..content.length &&
                selectionStart < selectionEnd
            ) {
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

        Text(
            annotatedText,
            modifier = Modifier
                .padding(top = 12.dp)
                .pointerInput(content) {
                    // getOffsetForPosition can return the text length for a point past the last
                    // character, which the indices checks reject. Long press needs a letter of any
                    // script under the finger, but then widens only over English letters, so an
                    // apostrophe ends the word: pressing "o" in "don't" gives "don". The regex
                    // keeps the first run of English letters, and an empty key, as for a lone
                    // non-English letter, ends the press. A tap on an English letter replaces the
                    // highlight with that word's range; a tap anywhere else keeps the current
                    // highlight.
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

                            model.queryWord(key) { word ->
                                selectedWord.value = key
                                // The sheet was opened before the query with an empty word and no
                                // result, so data from an earlier lookup is not shown while this
                                // one loads. The word itself appears only together with its
                                // result.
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



    // Shown while this item's flag is set. Dismissing clears only the flag, so the last word and
    // result stay until the next long press resets them.
    if (showWordSheet.value) {
        GeManBottomDlg(
            sheetState = scope,
            onDismissRequest = {
                showWordSheet.value = false
            },
            containerColor = Color.White
        ) { WordInfoSheetContent(selectedWord.value, wordLoading.value, wordBean.value, model) }
    }
}

/**
 * 写作练习：
 * - HorizontalPager 分页作答
 * - 最后一页点击「提交答案」提交本次作答
 */
@Composable
internal fun XlxWringScreen(
    fromError: String = "0",
    doType: Int,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel(),
) {

    // Same loading rule as the discussion screen: publish the wrong question, or call generate
    // with the bank id, once per id and mode.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            bean?.let { viewModel.generate(it.id) }
        }
    }

    val questionState = viewModel.mQuestionData.observeAsState()
    // Empty until data arrives. The pager, the back handling and the buttons all depend on whether
    // this list is empty.
    val questions: List<QuestionWrapper> = questionState.value?.questions ?: emptyList()
    // Total answer time in seconds, with a missing or negative value clamped to 0, which means no
    // time limit.
    val totalTimeSec = (questionState.value?.totalTime_ ?: 0).coerceAtLeast(0)
    // Restarts from the total whenever the total changes, for example when it goes from 0 to 600
    // as the data first arrives.
    var remainingSec by remember(totalTimeSec) { mutableStateOf(totalTimeSec) }
    // Controls the time-expired panel. It is reset together with the countdown when the total
    // changes.
    var hasEndToastShowed by remember(totalTimeSec) { mutableStateOf(false) }
    // One-second countdown: each run waits a second and decrements, and the changed key relaunches
    // the effect. At 0 the panel is shown once, if there was a time limit. Because remainingSec
    // then stays 0, the effect never runs again, so closing the panel keeps it closed. Leaving
    // composition cancels the pending delay.
    LaunchedEffect(remainingSec, totalTimeSec) {
        if (remainingSec <= 0) {
            if (!hasEndToastShowed && totalTimeSec > 0) {
                hasEndToastShowed = true
            }
            return@LaunchedEffect
        }
        delay(1000)
        remainingSec -= 1
    }
    // Minutes and seconds, for example 125 s gives "02:05". Past 99 minutes the minutes take more
    // than two digits.
    val remainingTimeText =
        "%02d:%02d".format(remainingSec / 60, remainingSec % 60)

    val context = LocalContext.current

    /** doType 为 3 时从空白开始；其余使用该题最近一次答题记录回显 */
    val prefillRecordMap = remember(bean?.record, doType) {
        // The record map is read by questionId below. Without a bean, as in wrong-question mode,
        // no answers are prefilled.
        if (doType == 3) emptyMap() else bean?.latestRecordMap() ?: emptyMap()
    }
    // One starting word list per question, sized by its number of correct answers (0 when
    // unknown). A missing record, or a null from buildPrefillWords, gives n blanks, for example
    // three answers give ["", "", ""].
    val perPageInitialPrefill = remember(questions, prefillRecordMap, doType) {
        questions.map { q ->
            val n = q.detail.correctAnswer?.size ?: 0
            when {
                doType == 3 -> MutableList(n) { "" }
                else -> {
                    val rec = prefillRecordMap[q.questionId]
                    val built = rec?.buildPrefillWords(n)
                    (built ?: MutableList(n) { "" })
                }
            }
        }
    }
    // Live answers, one entry per question in question order, rebuilt when the question list
    // changes. Page callbacks replace an entry, and submitAnswers reads the entries by index.
    val pageFilledWords = remember(questions) {
        mutableStateListOf<List<String>>().apply {
            questions.forEachIndexed { index, q ->
                val n = q.detail.correctAnswer?.size ?: 0
                add(perPageInitialPrefill.getOrNull(index) ?: MutableList(n) { "" })
            }
        }
    }

    // Shared by the exit dialog's click handler and submitAnswers. While it is true, further exit
    // submissions are ignored.
    val isExitSubmitting = remember { mutableStateOf(false) }

    // Confirming exit saves whatever has been filled so far as progress and closes the screen.
    // Cancelling only closes the dialog and keeps the current page and answers.
    val exitWritingDialog = {
        val builder = XPopup.Builder(context)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {})
        val dlg = TcBottomDlg(
            context,
            "确认退出",
            "继续作答",
            "未完成作答\n确认退出吗？？",
            "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！",
        )
        dlg.mBottomItemClick = XlxWringBottomClick(
            context, dlg, isExitSubmitting, enterActivityMs, questions, viewModel, bean, wrongQuestion, pageFilledWords, context
        )
        builder.asCustom(dlg).show()
    }

    // Intercepts system back only once questions exist; before that, back behaves normally.
    BackHandler(enabled = questions.isNotEmpty()) {
        exitWritingDialog()
    }

    // Scope for the suspending page animations started from button clicks.
    val coroutineScope = rememberCoroutineScope()
    // Page count is read through the lambda, so the pager follows the question list as it loads.
    val pagerState = rememberPagerState(pageCount = { questions.size })

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF9F9F9)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MyAppBar(
                "",
                horizontalPadding = 0.dp,
                {
                    // Without questions the screen closes directly; otherwise the exit dialog asks
                    // first and handles saving.
                    if (questions.isEmpty()) {
                        (context as? Activity)?.finish()
                    } else {
                        exitWritingDialog()
                    }
                },
                {
                    // Countdown text shown in the app bar.
                    Text(
                        text = remainingTimeText,
                        modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
                        color = Color(0xFFFF0000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            )

            if (questions.isNotEmpty()) {
                // With a single question, page 0 is also the last page, so its only button
                // submits.
                val isLastPage = pagerState.currentPage == questions.lastIndex
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // beyondViewportPageCount equal to the page count keeps every page composed,
                    // so each page's input state survives while it is off screen.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        beyondViewportPageCount = questions.size,
                    ) { page ->
                        val q = questions[page]
                        val initial = perPageInitialPrefill.getOrNull(page) ?: emptyList()
                        // onFilledWordsChanged is remembered per page so the lambda keeps its
                        // identity across recompositions. It writes the page's words into
                        // pageFilledWords at the same index.
                        WritePage(
                            wrapper = q,
                            initialFilledWords = initial,
                            fromError = fromError,
                            onFilledWordsChanged = remember(pageFilledWords, page) {
                                { words: List<String> -> pageFilledWords[page] = words }
                            },
                        )
                    }

                    // 第一题：单按钮；其余：主按钮相对等宽，中间留 15.dp
                    if (pagerState.currentPage == 0) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Button2(
                                if (isLastPage) "提交答案" else "下一题",
                                colorResource(id = R.color.c_141623),
                                Modifier.fillMaxWidth()
                            ) {
                                if (isLastPage) {
                                    // answerType 1 opens the result page on success, and
                                    // finishAfterSubmit false skips the exit guard.
                                    submitAnswers(
                                        isExitSubmitting = isExitSubmitting,
                                        startTime = enterActivityMs,
                                        allQuestions = questions,
                                        context = context,
                                        model = viewModel,
                                        bean = bean,
                                        wrongQuestion = wrongQuestion,
                                        answers = pageFilledWords,
                                        launchContext = context,
                                        answerType = 1,
                                        finishAfterSubmit = false
                                    )
                                } else {
                                    // animateScrollToPage suspends, so it runs in the screen's
                                    // scope. This branch is never the last page, so currentPage +
                                    // 1 exists.
                                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                                }
                            }
                        }
                    } else {
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                            horizontalArrangement =  Arrangement.spacedBy(15.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                                Button2(
                                    "上一题",
                                    colorResource(id = R.color.c_00cccf),
                                    Modifier.weight(1f)
                                ) {
                                    // This button appears only from page 1 on, so the target page
                                    // is never negative.
                                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                                }


                                Button2(
                                    if (isLastPage) "提交答案" else "下一题",
                                    colorResource(id = R.color.c_141623),
                                    Modifier.weight(1f)
                                ) {
                                    if (isLastPage) {
                                        submitAnswers(
                                            isExitSubmitting = isExitSubmitting,
                                            startTime = enterActivityMs,
                                            allQuestions = questions,
                                            context = context,
                                            model = viewModel,
                                            bean = bean,
                                            wrongQuestion = wrongQuestion,
                                            answers = pageFilledWords,
                                            launchContext = context,
                                            answerType = 1,
                                            finishAfterSubmit = false
                                        )
                                    } else {
                                        coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                                    }
                                }
                            }
                    }

                }
            }
        }

        // Time-expired panel drawn over the pager at the bottom, shown once the countdown reaches
        // 0 with a time limit.
        if (hasEndToastShowed) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                androidx.compose.material.Text(
                    text = "Stop answering",
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.height(20.dp))
                androidx.compose.material.Text(
                    text = "The answer time has expired",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.height(30.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Button2(
                        "继续作答",
                        colorResource(id = R.color.c_00cccf),
                        Modifier.weight(1f)
                    ) {
                        // Hides the panel. The countdown stays at 0, so the panel does not come
                        // back.
                        hasEndToastShowed = false
                    }
                    Button2(
                        "提交答案",
                        colorResource(id = R.color.c_141623),
                        Modifier.weight(1f)
                    ) {
                        // Submits the answers as they stand, the same way as the last page's
                        // button.
                        submitAnswers(
                            isExitSubmitting = isExitSubmitting,
                            startTime = enterActivityMs,
                            allQuestions = questions,
                            context = context,
                            model = viewModel,
                            bean = bean,
                            wrongQuestion = wrongQuestion,
                            answers = pageFilledWords,
                            launchContext = context,
                            answerType = 1,
                            finishAfterSubmit = false
                        )
                    }
                }
            }
        }
    }
}

// Submits the written answers of all questions. With answerType 1 the result page is opened on success;
// when finishAfterSubmit is set, a second exit submission is ignored while one is running.
internal fun submitAnswers(
    isExitSubmitting: MutableState<Boolean>,
    startTime: Long,
    allQuestions: List<QuestionWrapper>,
    context: Context,
    model: XlxViewModel,
    bean: QuestionBankListBean?,
    wrongQuestion: QuestionWrapper?,
    answers: SnapshotStateList<List<String>>,
    launchContext: Context,
    answerType: Int,
    finishAfterSubmit: Boolean,
) {
    if (finishAfterSubmit && isExitSubmitting.value) return
    if (finishAfterSubmit) {
        isExitSubmitting.value = true
    }
    // Whole seconds since startTime on the elapsedRealtime clock, truncated: a start of 10000 ms
    // and a now of 95500 ms give 85.
    val elapsedSeconds = ((SystemClock.elapsedRealtime() - startTime) / 1000L).toInt()
    // One item per question, in question order. A question with no answer entry sends an empty
    // list.
    val writeList = allQuestions.mapIndexed { index, wrapper ->
        val userAnswers = answers.getOrNull(index) ?: emptyList()
        XlxViewModel.WritingSubmitItem(
            wrapper.questionId,
            wrapper.questionType,
            userAnswers
        )
    }
    // The loading dialog is used only when the context is a BaseComposeActivity; with any other
    // context it is skipped.
    val mBaseComposeActivity = context as? BaseComposeActivity
    if (answerType == 1) {
        mBaseComposeActivity?.showLoadingDialog()
    }
    // The set id falls back from the bank id to the wrong question's id, then to 0. The success
    // callback always dismisses the dialog, while the failure callback does so only for answerType
    // 1, the only case that showed it.
    model.submitWritingAnswers(
        bean?.id ?: wrongQuestion?.questionId ?: 0,
        elapsedSeconds,
        answerType,
        writeList,
        { resp: JxRespBean ->
            mBaseComposeActivity?.dismissLoadingDialog()
            Log.d("XlxWringActivity", "提交成功")
            if (answerType == 1) {
                // The whole response is passed to the result page as JSON.
                val json = GsonUtils.toJson(resp)
                Log.e("XlxWringActivity===>", json.toString())
                val intent = Intent(launchContext, ZjzJxActivity::class.java)
                intent.putExtra("submitRespJson", json)
                // Title order: bank name, else the question title if it is not blank, else
                // titleOrContent, else empty.
                val title = bean?.name
                    ?: (wrongQuestion?.detail?.questionTitle ?: "").ifBlank {
                        wrongQuestion?.detail?.titleOrContent ?: ""
                    }
                intent.putExtra("title", title)
                launchContext.startActivity(intent)
                (launchContext as? Activity)?.finish()
            }
            // An exit submission closes the screen after success, whatever the answer type.
            if (finishAfterSubmit) {
                (launchContext as? Activity)?.finish()
            }
        },
        { msg: String ->
            if (answerType == 1) {
                mBaseComposeActivity?.dismissLoadingDialog()
            }
            Log.e("XlxWringActivity", "提交失败: $msg")
            // The flag is cleared when an exit submission fails, so a later exit submission can
            // run again.
            if (finishAfterSubmit) {
                isExitSubmitting.value = false
            }
        },
    )
}

/**
 * One pager page: the prompt from QuestionAskItem above the input from UserInputItem. The input
 * receives the page's starting words and the callback that stores its words into the screen's
 * answer list.
 */
@Composable
private fun WritePage(
    wrapper: QuestionWrapper,
    initialFilledWords: List<String> = emptyList(),
    fromError: String?,
    onFilledWordsChanged: (List<String>) -> Unit = {},
) {
    val detail = wrapper.detail
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        QuestionAskItem(detail = detail)
        Spacer(modifier = Modifier.height(37.dp))
        UserInputItem(
            wrapper = wrapper,
            detail = detail,
            fromError = fromError,
            initialFilledWords = initialFilledWords,
            onFilledWordsChanged = onFilledWordsChanged,
        )
    }
}

/** The task text of an academic discussion; long-pressing a word looks it up. */
@Composable
private fun questionContent(
    detail: Detail?,
    viewModel: XlxViewModel,
    onWordClick: (String) -> Unit,
    onWordLoaded: (BWordBean?) -> Unit
) {
    val text = detail?.questionContent.orEmpty()
    // Layout of the current text, reset when the text changes. A press before the first layout
    // does nothing.
    var layout by remember(text) { mutableStateOf<TextLayoutResult?>(null) }
    Text(
        text = text,
        modifier = Modifier.pointerInput(text) {
            // Only runs of English letters count, so a press off a letter finds no range and does
            // nothing, and "don't" yields "don". onWordClick opens the sheet before queryWord
            // starts, and the query result goes straight to onWordLoaded.
            detectTapGestures(onLongPress = { offset ->
                val range = layout?.let { findWordHighlightAt(text, it.getOffsetForPosition(offset)) } ?: return@detectTapGestures
                val word = text.substring(range.start, range.end)
                onWordClick(word)
                viewModel.queryWord(word, onWordLoaded)
            })
        },
        color = colorResource(R.color.c_141623),
        fontSize = 15.sp,
        lineHeight = 24.sp,
        onTextLayout = { layout = it }
    )
}

/** The professor's question: avatar, name and the question. */
@Composable
private fun academicDiscussionContent(question: XsxzQuestion) {
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = question.avatar, modifier = Modifier.size(44.dp).clip(CircleShape), contentDescription = null)
            Text(question.name, Modifier.padding(start = 12.dp), color = colorResource(R.color.c_141623), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        Text(question.questionContent, Modifier.padding(top = 12.dp), color = colorResource(R.color.c_141623), fontSize = 15.sp, lineHeight = 24.sp)
    }
}

/** English letters only. */
private fun isAlphabetChar(c: Char) = c in 'a'..'z' || c in 'A'..'Z'

/** The first word in text, such as "don't" in "(don't)"; "" when there is none. */
private fun extractFirstWordLikeToken(text: String) = Regex("[A-Za-z]+(?:['-][A-Za-z]+)*").find(text)?.value.orEmpty()

/** The range of the word around offsetIndex, or null when that character is no letter. */
private fun findWordHighlightAt(text: String, offsetIndex: Int): TextRange? {
    if (offsetIndex !in text.indices || !isAlphabetChar(text[offsetIndex])) return null
    var start = offsetIndex
    var end = offsetIndex + 1
    while (start > 0 && isAlphabetChar(text[start - 1])) start--
    while (end < text.length && isAlphabetChar(text[end])) end++
    return TextRange(start, end)
}
