/*
 * Runs a timed fill-in-the-blank reading test. The activity reads its intent extras and parses the
 * JSON as a QuestionWrapper from the error list or a QuestionBankListBean otherwise. It then hands
 * both to XlxReadingFillBlankScreen. The screen asks XlxViewModel for the questions, pages through
 * them, keeps each page's answer list in allUserAnswers and counts down once per second, showing a
 * "Stop answering" sheet at zero. Submitting calls submitAnswers, which builds a TestSubmitReq and
 * opens XlxFillBlankJxActivity on success, while Back goes through showBackPop, which can submit
 * as an exit and close.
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
import android.content.Context
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.Intent
import android.view.View
import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.alvenia.toefl.ui.view.MyAppBar

class XlxReadingFillBlankActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to defaults; only the exact string "1" in fromError selects the
        // error-list path.
        val beanJson = intent.getStringExtra("beanJson") ?: ""
        val fromError = intent.getStringExtra("fromError") ?: "0"
        val doType = intent.getIntExtra("doType", 0)
        // Monotonic clock taken once at entry; submitAnswers subtracts it to get timeCost, so
        // wall-clock changes do not affect it.
        val enterActivityMs = SystemClock.elapsedRealtime()
        // Coming from the error list the JSON is a QuestionWrapper, otherwise a QuestionBankListBean
        val bean = if (fromError == "1") null else GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        val reviewBean = if (fromError == "1") GsonUtils.fromJson(beanJson, QuestionWrapper::class.java) else null
        setContent {
            XlxReadingFillBlankScreen(
                fromError = fromError,
                doType = doType,
                bean = bean,
                wrongQuestion = reviewBean,
                enterActivityMs = enterActivityMs,
                onTimeUp = {},
            )
        }
    }
}

/**
 * Accessors over the countdown state; reading value during composition or in an effect key
 * subscribes to its changes.
 */
private fun remainingSecOf(state: MutableState<Int>) = state.value
private fun setRemainingSec(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun hasEndToastOf(state: MutableState<Boolean>) = state.value
private fun setHasEndToast(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Everything below derives from mQuestionData, so a newly loaded question list rebuilds the pager
 * answers and restarts the timer.
 */
@Composable
fun XlxReadingFillBlankScreen(
    fromError: String = "0",
    doType: Int,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel(),
    onTimeUp: () -> Unit
) {
    Log.e("XlxReadingFillBlankActivity", "XlxReadingScreen: bean.id${bean?.id}")
    // Reruns only when one of these three keys changes, not on every recomposition. The error path
    // publishes the single wrong question. The normal path asks generateListen for "fill_blank"
    // with doType and the bean's record.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            // 错题本进入
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            // 普通题目
            bean?.let { viewModel.generateListen(it.id, "fill_blank", doType, bean.record) }
        }
    }
    // Null until the view model posts, so list is empty at first and the pager shows no pages.
    val mQuestionData = viewModel.mQuestionData.observeAsState()

    val list = mQuestionData.value?.questions ?: emptyList()
    // pageCount is a lambda, so it reads the current list size and grows from 0 to the loaded
    // count without recreating the state.
    val pagerState = rememberPagerState(pageCount = { list.size })
    val coroutineScope = rememberCoroutineScope()
    // Guard used only by exit submissions in submitAnswers; shared with the back confirmation.
    val isExitSubmitting = remember { mutableStateOf(false) }

    // 倒计时（秒）
    val initialTotalTimeSec = (mQuestionData.value?.totalTime_ ?: 0).coerceAtLeast(0)
    // Keyed on the total, so the total changing from 0 while loading to, say, 600 once loaded
    // restarts the countdown at 600 and clears the end flag.
    val remainingSec = remember(initialTotalTimeSec) { mutableStateOf(initialTotalTimeSec) }
    val hasEndToast = remember(initialTotalTimeSec) { mutableStateOf(false) }

    // Only page 0 gets the single-button footer.
    val showRightIcon = pagerState.currentPage == 0
    // With an empty list lastIndex is -1, so this is false. With one question, page 0 is both
    // first and last, so the single button reads 提交答案.
    val isLastPage = pagerState.currentPage == list.lastIndex

    // 倒计时逻辑（每秒减1，到0时弹出时间到提示）
    LaunchedEffect(remainingSecOf(remainingSec), initialTotalTimeSec) {
        // Each run either waits and decrements, which changes the key and restarts this effect, or
        // stops at zero. For example, 3 → 2 → 1 → 0 takes three runs, and the fourth shows the
        // sheet. The initialTotalTimeSec > 0 check keeps a paper with no time limit from showing
        // the sheet at once.
        if (remainingSecOf(remainingSec) <= 0) {
            if (!hasEndToastOf(hasEndToast) && initialTotalTimeSec > 0) {
                // Set once per timer. 继续回答 clears it, and because remainingSec stays 0 the keys do
                // not change, so the effect does not rerun and the sheet does not come back.
                setHasEndToast(hasEndToast, true)
            }
        } else {
            // Cancellable; if the screen leaves composition or a key changes, the pending second
            // is abandoned.
            delay(1000)
            setRemainingSec(remainingSec, remainingSecOf(remainingSec) - 1)
        }
    }


    // 统一管理用户的所有作答（按题号索引）
    val allUserAnswers = remember(list) {
        // One slot per question, prefilled with empty lists so pages can assign
        // allUserAnswers[page] by index. Rebuilt whenever list changes, which drops earlier
        // entries.
        mutableStateListOf<List<CorrectAnswer>>().apply {
            repeat(list.size) { add(mutableStateListOf()) }
        }
    }

    val context = LocalContext.current
    // Only intercepts Back once questions are loaded; before that the default back handling
    // applies.
    BackHandler(enabled = list.isNotEmpty()) {
        showBackPop(context, isExitSubmitting, enterActivityMs, list, bean, wrongQuestion, viewModel, allUserAnswers)
    }

    // 整体布局用 Box 叠加，浮层叠在页面之上
    androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // 标题栏：显示题目名称
        MyAppBar(
            title = bean?.name ?: wrongQuestion?.detail?.questionTitle ?: "",
            onBack = {
                if (list.isEmpty()) {
                    (context as? Activity)?.finish()
                } else {
                    // Same confirmation as system Back; before loading, the title-bar back just
                    // finishes the activity.
                    showBackPop(context, isExitSubmitting, enterActivityMs, list, bean, wrongQuestion, viewModel, allUserAnswers)
                }
            }
        )

        // 带控件的页面容器
        androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize()) {
            // 分页内容
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { page ->
                val item = list[page]
                // Seeded from the item's stored correctAnswer list and remembered per item, then
                // handed to XlxFillBlankScreen as this page's answer state.
                val userChoice = remember(item) { 
                    mutableStateListOf<CorrectAnswer>().apply { addAll(item.detail.correctAnswer?: emptyList()) }
                }
                // Puts this page's own list object into allUserAnswers, so submitAnswers sees
                // whatever is in it. Pages never composed keep the empty list from the prefill.
                LaunchedEffect(userChoice) {
                    allUserAnswers[page] = userChoice
                }
                // Type code comes from the bank entry, or from the wrong question when there is no
                // bean.
                val questionTypeCode = bean?.questionTypeCode ?: wrongQuestion?.questionType
                // Only fill_blank questions draw content; any other code leaves the page empty.
                if (questionTypeCode == "fill_blank"){
                    XlxFillBlankScreen(item, userChoice, fromError == "1")
                }

            }

            // 底部按钮：根据页码显示
            if (showRightIcon) {
                // 仅在第一题显示“下一题”或“提交答案”（最后一题）
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp)
                ) {
                    com.alvenia.toefl.ui.page.Button2(
                        text = if (isLastPage) "提交答案" else "下一题",
                        bg = colorResource(id = R.color.c_141623),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (isLastPage) {
                                // answerType 1 is a practice submit: it shows loading and opens
                                // the answer page on success. With isFinish false,
                                // isExitSubmitting is neither checked nor set.
                                submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                            } else {
                                // Stays in range because this branch runs only when the current
                                // page is not the last.
                                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            }
                        }
                    )
                }
            } else {
                // 非第一题：双按钮（上一题 + 下一题/提交）
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Never shown on page 0, so currentPage - 1 is at least 0.
                    com.alvenia.toefl.ui.page.Button2(
                        text = "上一题",
                        bg = colorResource(id = R.color.c_00cccf),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                        }
                    )
                    com.alvenia.toefl.ui.page.Button2(
                        text = if (isLastPage) "提交答案" else "下一题",
                        bg = colorResource(id = R.color.c_141623),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (isLastPage) {
                                submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                            } else {
                                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            }
                        }
                    )
                }
            }
        }
    }

    // 计时结束后的底部浮层（提示 Stop answering）
    if (hasEndToastOf(hasEndToast)) {
        // Drawn after the Column inside the outer Box, so it covers the pager and buttons while
        // the flag is true.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "Stop answering",
                color = colorResource(id = R.color.c_141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "The answer time has expired",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.c_141623),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(30.dp,))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                com.alvenia.toefl.ui.page.Button2(
                    text = "继续回答",
                    bg = colorResource(id = R.color.c_00cccf),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        // 继续答题，仅关闭浮层，不刷新页面
                        setHasEndToast(hasEndToast, false)
                    }
                )
                // Same practice submit as the last-page button. timeCost still counts from entry,
                // so it includes any time spent after the countdown hit zero.
                com.alvenia.toefl.ui.page.Button2(
                    text = "提交答案",
                    bg = colorResource(id = R.color.c_141623),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                    }
                )
            }
        }
    }
    }
}

/**
 * 提交答案
 */
private fun submitAnswers(
    state: MutableState<Boolean>,
    startTime: Long,
    questions: List<QuestionWrapper>,
    context: Context,
    item: QuestionBankListBean?,
    questionItem: QuestionWrapper?,
    viewModel: XlxViewModel,
    allQuestionAnswers: SnapshotStateList<List<CorrectAnswer>>,
    answerType: Int = 0,
    isFinish: Boolean = false,
    ) {

    // 已经提交过，不要重复提交
    if (isFinish && state.value) return
    // Only exit submissions set the flag; practice submissions neither read nor set it.
    if (isFinish) {
        state.value = true
    }
    // Whole seconds since entry, truncated: 125 400 ms elapsed gives 125.
    val timeCost = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
    // 组装 answerList 对应 Java 的 List<Answer>
    val answerList = questions.mapIndexed { index, question ->
        val userAnswers = allQuestionAnswers.getOrNull(index) ?: emptyList()
        // Each question becomes one Answer whose userAnswer is a JSON array. A question with no
        // slot or an empty list yields "[]".
        val answerEntries = if (userAnswers.isEmpty()) {
            emptyList()
        } else {
            // A null blankIndex becomes 0 and a null answer becomes "". For example, two blanks
            // give [{"blankIndex":0,"answer":"x"},{"blankIndex":1,"answer":"y"}].
            userAnswers.map { answer ->
                mapOf(
                    "blankIndex" to (answer.blankIndex ?: 0),
                    "answer" to (answer.userAnswer ?: "")
                )
            }
        }
        val userAnswerJson = GsonUtils.toJson(answerEntries)
        // useTime is 0 for every question; only the request's overall timeCost carries time.
        Answer(
            questionId = question.questionId,
            questionType = question.questionType ?: "",
            useTime = 0,

            userAnswer = userAnswerJson
        )
    }

    // Context must be a BaseComposeActivity for this cast and for the callback casts below.
    if (answerType == 1) {
        //提交练习的时候，需要显示loading
        (context as BaseComposeActivity).showLoadingDialog()
    }

    // Prefers the bank entry's id, then the wrong question's id, then 0.
    val paperId = item?.id ?: questionItem?.questionId ?: 0
    // Sent with subject "reading". Both callbacks call dismissLoadingDialog, whatever answerType
    // was.
    viewModel.testSubmit(

        req = TestSubmitReq(answerType, answerList, paperId, timeCost, "reading"),
        onSuccess = { resp ->
            (context as BaseComposeActivity).dismissLoadingDialog()
            if (answerType == 1) {
                // 提交成功，跳转到答案页
                val respJson = GsonUtils.toJson(resp)
                Log.e("XlxReadingFillBlankActivity===>", "$respJson")
                // The whole response travels as JSON in submitRespJson, and the title is chosen
                // the same way as the app bar's.
                val intent = Intent(context, XlxFillBlankJxActivity::class.java).apply {
                    putExtra("submitRespJson", respJson)
                    putExtra("title", item?.name ?: questionItem?.detail?.questionTitle ?: "")
                }
                // The answer page is started before this one finishes.
                context.startActivity(intent)
                // 关闭当前页面
                (context as? Activity)?.finish()
            }
            if (isFinish) {
                (context as? Activity)?.finish()
            }
        },
        onFail = { msg ->
            (context as BaseComposeActivity).dismissLoadingDialog()
            android.util.Log.e("XlxWringActivity", "提交失败: $msg")
            if (!isFinish) {
                // Resets the guard only for non-exit submits, which never set it. After a failed
                // exit submit the flag stays true, so a later exit submit returns early.
                state.value = false
            }
        }
    )
}

// 返回时弹出确认退出的底部弹窗
private fun showBackPop(
    context: Context,
    state: MutableState<Boolean>,
    startTime: Long,
    questions: List<QuestionWrapper>,
    item: QuestionBankListBean?,
    questionItem: QuestionWrapper?,
    viewModel: XlxViewModel,
    allQuestionAnswers: SnapshotStateList<List<CorrectAnswer>>,
    ) {
    // Drag-to-dismiss is off and a dimmed background is shown behind the dialog.
    val builder = XPopup.Builder(context).enableDrag(false).hasShadowBg(true).setPopupCallback(object : SimpleCallback() {
        override fun onDismiss(popupView: BasePopupView?) {
            super.onDismiss(popupView)

        }
    })
    val alertDialog = TcBottomDlg(context, "确认退出",
        "继续作答",
        "未完成作答\n"+"确认退出吗？？",
        "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！")
    alertDialog.mBottomItemClick = object : TcBottomDlg.BottomItemClick {

        override fun onBottomItemClick(v: View, p: Int) {
            // Position 0 submits as an exit with answerType 0, so there is no loading dialog and
            // no answer page. It then finishes at once without waiting for the response. Any other
            // position only closes the dialog, so answering continues.
            if (p == 0) {
                //提交答案强制退出，
                submitAnswers(state, startTime, questions, context, item, questionItem, viewModel, allQuestionAnswers, isFinish = true)
                (context as? Activity)?.finish()
            }
            // Runs for every position, including after finish has been called.
            alertDialog.dismiss()
        }

    }
    // Wraps the dialog in the configured builder and shows it.
    builder.asCustom(alertDialog).show()
}
