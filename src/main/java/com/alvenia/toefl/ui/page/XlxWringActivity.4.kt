package com.alvenia.toefl.ui.page

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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

    // Loads question data once per source. fromError "1" republishes the single wrong question.
    // Otherwise the bank is generated from bean.id. If the needed argument is null, nothing is
    // requested and questions stay empty.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            bean?.let { viewModel.generate(it.id) }
        }
    }

    val questionState = viewModel.mQuestionData.observeAsState()
    val questions: List<QuestionWrapper> = questionState.value?.questions ?: emptyList()
    // A missing or negative total time becomes 0, which leaves the countdown idle.
    val totalTimeSec = (questionState.value?.totalTime_ ?: 0).coerceAtLeast(0)
    // Keyed on totalTimeSec, so the countdown restarts from the full time when question data
    // arrives or its total changes. Before data loads the total is 0 and nothing ticks.
    var remainingSec by remember(totalTimeSec) { mutableStateOf(totalTimeSec) }
    var hasEndToastShowed by remember(totalTimeSec) { mutableStateOf(false) }
    // Countdown that runs one step per launch: wait one second, then decrement. Because
    // remainingSec is a key, each decrement cancels and restarts this effect, which schedules the
    // next tick. At zero the effect stops rescheduling, so the timer stays at 0.
    LaunchedEffect(remainingSec, totalTimeSec) {
        if (remainingSec <= 0) {
            // The timeout overlay is raised only once per totalTimeSec value. Hiding it with
            // "继续作答" does not change any key here, so it does not reappear. A total of 0 never
            // shows it.
            if (!hasEndToastShowed && totalTimeSec > 0) {
                hasEndToastShowed = true
            }
            return@LaunchedEffect
        }
        delay(1000)
        remainingSec -= 1
    }
    // Minutes are not capped at 59. For example, 125 s shows "02:05" and 3600 s shows "60:00".
    val remainingTimeText =
        "%02d:%02d".format(remainingSec / 60, remainingSec % 60)

    val context = LocalContext.current

    /** doType 为 3 时从空白开始；其余使用该题最近一次答题记录回显 */
    val prefillRecordMap = remember(bean?.record, doType) {
        if (doType == 3) emptyMap() else bean?.latestRecordMap() ?: emptyMap()
    }
    // One prefill list per question, aligned by index with questions. Its length is the number of
    // correct answers, n. A missing record, or a null from buildPrefillWords, gives n empty
    // strings.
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
    // Holds the live answers per page, indexed like questions. It is rebuilt only when the
    // questions list changes, and each slot starts from that page's prefill.
    val pageFilledWords = remember(questions) {
        mutableStateListOf<List<String>>().apply {
            questions.forEachIndexed { index, q ->
                val n = q.detail.correctAnswer?.size ?: 0
                add(perPageInitialPrefill.getOrNull(index) ?: MutableList(n) { "" })
            }
        }
    }

    // This one state object is passed to every submit path: exit dialog, last-page button and
    // timeout overlay.
    val isExitSubmitting = remember { mutableStateOf(false) }

    // Confirming exit submits whatever has been filled so far. Cancelling only closes the dialog
    // and keeps the current page and answers.
    val exitWritingDialog = {
        val builder = XPopup.Builder(context)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {})
        val dlg = TcBottomDlg(
            context,
            null,
            "继续作答",
            "未完成作答\n确认退出吗？？",
            "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！",
        )
        dlg.mBottomItemClick = object : TcBottomDlg.BottomItemClick {
            override fun onConfirm(view: android.view.View?) {
                // The dialog is dismissed before submitting, so it is not left on screen during
                // submission.
                dlg.dismiss()
                // 退出作答时保存本次作答记录
                submitAnswers(
                    isSubmitting = isExitSubmitting,
                    enterActivityMs = enterActivityMs,
                    questions = questions,
                    context = context,
                    vm = viewModel,
                    sourceBean = bean,
                    wrongQuestion = wrongQuestion,
                    pageFilledWords = pageFilledWords,
                    ctx = context,
                    type = 1,
                    isTimeout = false
                )
            }

            override fun onCancel(view: android.view.View?) {
                dlg.dismiss()
            }
        }
        builder.asCustom(dlg).show()
    }

    // Back is intercepted only once questions exist. With an empty list, normal back handling
    // applies.
    BackHandler(enabled = questions.isNotEmpty()) {
        exitWritingDialog()
    }

    val coroutineScope = rememberCoroutineScope()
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
                titleNormalId = 0.dp,
                {
                    // With no questions there is nothing to save, so the screen closes without
                    // asking. If context is not an Activity, nothing happens.
                    if (questions.isEmpty()) {
                        (context as? Activity)?.finish()
                    } else {
                        exitWritingDialog()
                    }
                },
                {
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
                // With a single question, page 0 is also the last page, so the lone first-page
                // button becomes "提交答案".
                val isLastPage = pagerState.currentPage == questions.lastIndex
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        beyondViewportPageCount = questions.size,
                    ) { page ->
                        val q = questions[page]
                        val initial = perPageInitialPrefill.getOrNull(page) ?: emptyList()
                        WritePage(
                            wrapper = q,
                            initialPrefillWords = initial,
                            fromError = fromError,
                            onAnswerChanged = remember(pageFilledWords, page) {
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
                                    submitAnswers(
                                        isSubmitting = isExitSubmitting,
                                        enterActivityMs = enterActivityMs,
                                        questions = questions,
                                        context = context,
                                        vm = viewModel,
                                        sourceBean = bean,
                                        wrongQuestion = wrongQuestion,
                                        pageFilledWords = pageFilledWords,
                                        ctx = context,
                                        type = 1,
                                        isTimeout = false
                                    )
                                } else {
                                    // Scroll targets are computed from the current page at click
                                    // time. The first-page row has no previous button.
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
                                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                                }


                                Button2(
                                    if (isLastPage) "提交答案" else "下一题",
                                    colorResource(id = R.color.c_141623),
                                    Modifier.weight(1f)
                                ) {
                                    if (isLastPage) {
                                        submitAnswers(
                                            isSubmitting = isExitSubmitting,
                                            enterActivityMs = enterActivityMs,
                                            questions = questions,
                                            context = context,
                                            vm = viewModel,
                                            sourceBean = bean,
                                            wrongQuestion = wrongQuestion,
                                            pageFilledWords = pageFilledWords,
                                            ctx = context,
                                            type = 1,
                                            isTimeout = false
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

        // Drawn last in the outer Box so it sits over the pager and its buttons.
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
                        // Only hides the overlay. The timer is already 0 and does not restart.
                        hasEndToastShowed = false
                    }
                    Button2(
                        "提交答案",
                        colorResource(id = R.color.c_141623),
                        Modifier.weight(1f)
                    ) {
                        // The timeout overlay submits with the same arguments as the other submit
                        // paths.
                        submitAnswers(
                            isSubmitting = isExitSubmitting,
                            enterActivityMs = enterActivityMs,
                            questions = questions,
                            context = context,
                            vm = viewModel,
                            sourceBean = bean,
                            wrongQuestion = wrongQuestion,
                            pageFilledWords = pageFilledWords,
                            ctx = context,
                            type = 1,
                            isTimeout = false
                        )
                    }
                }
            }
        }
    }
}
