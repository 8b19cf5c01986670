/*
 * Runs a timed reading-practice screen in Compose: the activity reads one question set from the
 * intent, asks XlxViewModel to publish its sub-questions, and shows each sub-question on its own
 * pager page with previous, next and submit buttons, a countdown and a time-up panel. The choices
 * made on each page are written into the SubQuestion objects' myUserAnswer fields, and the same
 * list is handed to submitReadingAndMaybeFinish, either from the last page's submit button (isAuto
 * 1) or from the exit dialog (isAuto 0). Passage and stem text go through TextWithHtmlAndBlueBox,
 * which splits HTML on "____" into inline blue boxes or answer spans and marks highlight terms
 * with buildHighlightedQuestionText. RoundedHighlightText then draws rounded backgrounds behind
 * the TAG_HIGHLIGHT ranges. A long press on a word opens a dictionary bottom sheet that is filled
 * through viewModel.findByWord, and isSubQuestionWrong compares a stored answer JSON against the
 * options flagged correct.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.view.MultiSelectComponent
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.words.bean.BWordBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.launch
import android.util.Log
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.alvenia.toefl.bean.xlx.XlxOption
import org.json.JSONArray
import kotlin.math.max
import kotlin.math.min
import com.alvenia.toefl.ui.view.MyAppBar
import android.view.View

/**
 * Activity that owns one XlxViewModel and passes it explicitly to every composable that needs to
 * load questions, submit answers or look up words.
 */
class XlxReadingYdActivity: BaseComposeActivity() {
    /**
     * The viewModels() delegate scopes this instance to the activity, so it is kept across
     * configuration changes while the activity lives.
     */
    val viewModel: XlxViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so Gson parsing below receives "" rather than
        // null; fromError defaults to "0" and doType to 0.
        val beanJson = intent.getStringExtra("beanJson") ?: ""
        val fromError = intent.getStringExtra("fromError") ?: "0"
        val doType = intent.getIntExtra("doType", 0)
        // The time is taken once, from the monotonic clock; the submit path subtracts it from the
        // current clock to report whole seconds spent on the screen.
        val enterMs = SystemClock.elapsedRealtime()
        // Only one of the two models is parsed: with fromError "1" the JSON is read as a
        // QuestionWrapper, otherwise as a QuestionBankListBean, and the other stays null for the
        // rest of the screen.
        val bean = if (fromError == "1") null else GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        val wrongQuestion = if (fromError == "1") GsonUtils.fromJson(beanJson, QuestionWrapper::class.java) else null
        Logger.e("beanJson-->${bean?.toString() ?: wrongQuestion?.toString()}")
        // 初始页面索引：已有答案的数量
        val remainIndex = (bean?.record ?: emptyList()).filter {
            it.answerType == 0
        }.flatMap { it.parseSavedReadQuestionAnswers() }
            .filter {
                !TextUtils.isEmpty(it.answer)
            }.size
        // remainIndex becomes the pager's initialPage. It counts the non-empty saved answers in
        // records whose answerType is 0, so two such records holding three and two answers, one of
        // them empty, give 4 and the screen opens on the fifth sub-question. In error mode bean is
        // null and the count is 0.
        setContent {
            XlxReadingBlankChoiceScreen(
                fromError = fromError,
                pageIndex = remainIndex,
                doType = doType,
                bean = bean,
                wrongQuestion = wrongQuestion,
                enterActivityMs = enterMs,
                viewModel = viewModel,
                onTimeUp = {}
            )
        }
    }

    /**
     * 提交阅读答案；isSubmit=1 时显示 loading，disable 为 true 时提交期间禁止重复提交
     */
    private fun submitReadingAndMaybeFinish(
        submitInProgress: MutableState<Boolean>,
        enterMs: Long,
        context: XlxReadingYdActivity,
        model: XlxViewModel,
        bean: QuestionBankListBean?,
        wrongQuestion: QuestionWrapper?,
        mQuestionData: List<SubQuestion>,
        mContext: Context,
        context2: Context,
        isAuto: Int,
        disable: Boolean
    ) {
        // Re-entry guard: the flag is only set when disable is true and is only cleared on
        // failure, so once a guarded submit is in flight or has succeeded, further calls return
        // here.
        if (submitInProgress.value) return
        if (disable) submitInProgress.value = true
        // Integer division truncates, so 95,400 ms on the screen is reported as 95 seconds.
        val duration = ((SystemClock.elapsedRealtime() - enterMs) / 1000).toInt()
        // The loading dialog is only shown for the final submit; the saved-progress path (isAuto
        // 0) runs without one.
        if (isAuto == 1) context.showLoadingDialog()
        // The id falls back from the bean's id to the wrong question's questionId and then to 0.
        // The answers travel inside mQuestionData, whose myUserAnswer fields the pages have
        // filled.
        model.submitReadingAnswers(
            bean?.id ?: wrongQuestion?.questionId ?: 0,
            duration,
            isAuto,
            mQuestionData,
            {
                // The loading dialog is closed on every success. Only isAuto 1 shows a toast and
                // returns RESULT_OK; both the final submit and the saved progress (isAuto 0) close
                // the screen.
                context.dismissLoadingDialog()
                if (isAuto == 1) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show()
                    context.setResult(RESULT_OK)
                }
                context.finish()
            },
            {
                // On failure the dialog is dismissed only when isAuto 1 opened it. With disable
                // true the error message is toasted and the flag is cleared so the user can submit
                // again; with disable false the failure produces no message and leaves the flag
                // untouched.
                if (isAuto == 1) context.dismissLoadingDialog()
                if (disable) {
                    Toast.makeText(context2, it, Toast.LENGTH_SHORT).show()
                    submitInProgress.value = false
                }
            }
        )
    }

    /**
     * Shows the "unfinished, exit?" bottom dialog through XPopup, with dragging off and a shaded
     * background. Its buttons either resume answering or save the progress with isAuto 0 and close
     * the screen.
     */
    private fun showExitSubmitDialog(
        mContext: Context,
        submitInProgress: MutableState<Boolean>,
        enterMs: Long,
        context: XlxReadingYdActivity,
        model: XlxViewModel,
        bean: QuestionBankListBean?,
        wrongQuestion: QuestionWrapper?,
        mQuestionData: List<SubQuestion>,
        context2: Context
    ) {
        val builder = XPopup.Builder(mContext)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
        // rStr is the resume label, and the body text tells the user the attempt will be saved
        // automatically on exit.
        val inputConfirmPopup = TcBottomDlg(
            mContext,
            rStr = "继续作答",
            title = "未完成作答\n确认退出吗？？",
            contxt = """
                        退出作答之后，
                        我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！
                        你离上岸只差一步了！
                    """.trimIndent()
        )
        inputConfirmPopup.mBottomItemClick = object : TcBottomDlg.BottomItemClick {
            override fun onBottomItemClick(v: View, position: Int) {
                // Position 0 (确认退出) saves the progress with isAuto 0 and closes the screen;
                // position 1 (继续作答) only dismisses the dialog.
                inputConfirmPopup.dismiss()
                if (position == 0) {
                    // disable is true here, so the shared in-flight flag keeps a second confirm
                    // from starting another save while the first is still pending.
                    submitReadingAndMaybeFinish(
                        submitInProgress,
                        enterMs,
                        context,
                        model,
                        bean,
                        wrongQuestion,
                        mQuestionData,
                        context2,
                        mContext,
                        0,
                        true
                    )
                }
            }
        }
        // asCustom attaches the TcBottomDlg to the configured builder, and show() displays it.
        builder.asCustom(inputConfirmPopup).show()
    }

    /**
     * Root composable of the screen. It triggers loading once per question set, observes the
     * published QuestionData and renders the pager, the bottom navigation buttons and the time-up
     * panel. Back presses are routed to the exit dialog while sub-questions exist.
     */
    @Composable
    fun XlxReadingBlankChoiceScreen(
        fromError :String= "0",
        pageIndex: Int = 0,
        doType: Int,
        bean: QuestionBankListBean? = null,
        wrongQuestion: QuestionWrapper? = null,
        enterActivityMs: Long,
        viewModel: XlxViewModel = viewModel(),
        onTimeUp: () -> Unit
    ) {
        // 获取 Context
        val context = LocalContext.current

        // 每次 bean 变化时重新加载数据
        LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
            // The effect is keyed on the ids and the mode, so ordinary recompositions do not
            // reload. Error mode republishes the wrapper as it is; practice mode generates the set
            // from the bean's id (or -1), the doType and the saved records.
            if (fromError == "1") {
                wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
            } else {
                viewModel.generateRead(bean?.id ?: -1, doType, bean?.record ?: listOf())
            }
        }

        // The state is null until the LiveData emits, so subQuestions is empty and the pager has
        // zero pages during the first frames.
        val mQuestionData: QuestionData? by viewModel.mQuestionData.observeAsState()
        val subQuestions = mQuestionData?.subQuestions ?: emptyList()
        // initialPage is only used when the pager state is first created; pageCount is a lambda,
        // so it follows subQuestions as data arrives.
        val pagerState = rememberPagerState(
            initialPage = pageIndex,
            pageCount = {  subQuestions.size }
        )
        val coroutineScope = rememberCoroutineScope()
        // This state is passed as submitInProgress to both submit paths, so the last-page submit
        // and the exit-dialog save share one in-flight guard.
        val showExitSubmitConfirmNow = remember { mutableStateOf(false) }

        // 计时相关状态
        val totalTimeSeconds = (mQuestionData?.totalTime_ ?: 0).coerceAtLeast(0)
        // Negative totals are clamped to 0. Both states are keyed on the total, so when data loads
        // and the total changes from 0 to, say, 1800, the countdown restarts at 1800 and the
        // time-up flag is reset.
        val remainingSeconds = remember(totalTimeSeconds) { mutableStateOf(totalTimeSeconds) }
        val isTimeUp = remember(totalTimeSeconds) { mutableStateOf(false) }
        // With a single sub-question, both flags are true. With no sub-questions, lastIndex is -1,
        // so isLastPage is false while isFirstPage is true.
        val isFirstPage = pagerState.currentPage == 0
        val isLastPage = pagerState.currentPage == subQuestions.lastIndex

        // Because remainingSeconds.value is a key, each decrement cancels and restarts this
        // effect, so in practice it ticks once per second. With a total of 3 the value goes 3, 2,
        // 1, 0, and the effect started at 0 skips the loop and sets isTimeUp. A total of 0 never
        // starts the timer.
        LaunchedEffect(remainingSeconds.value, totalTimeSeconds) {
            if (totalTimeSeconds <= 0) return@LaunchedEffect
            while (remainingSeconds.value > 0) {
                kotlinx.coroutines.delay(1000)
                remainingSeconds.value -= 1
            }
            if (remainingSeconds.value <= 0) {
                isTimeUp.value = true
            }
        }

        // 统一接管系统返回按钮
        BackHandler(enabled = subQuestions.isNotEmpty()) {
            // The handler is only enabled while sub-questions exist; before data loads, the system
            // back press falls through to the default behaviour.
            showExitSubmitDialog(context, showExitSubmitConfirmNow, enterActivityMs, this@XlxReadingYdActivity, viewModel, bean, wrongQuestion,
                subQuestions, context)
        }

        // 主内容
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFF9F9F9)),
                verticalArrangement = Arrangement.Top
            ) {
                // 顶部标题栏（AppBar）
                MyAppBar(
                    bean?.name ?: (wrongQuestion?.detail?.questionTitle ?: ""),
                    onBack = {
                        if (subQuestions.isNotEmpty()) {
                            // 有题目(不论对错与否)显示确认弹窗
                            showExitSubmitDialog(context, showExitSubmitConfirmNow, enterActivityMs, this@XlxReadingYdActivity, viewModel, bean, wrongQuestion,
                                subQuestions, context)
                        } else {
                            // With nothing loaded there is no progress to save, so the screen
                            // closes directly.
                            finish()
                        }
                    }
                )
                // 中间可滚动的主体区域
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // beyondViewportPageCount 1 keeps one neighbouring page composed on each side.
                    // Pages further away are disposed, but their selections survive because
                    // BlankChoiceScreen rereads them from myUserAnswer.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        beyondViewportPageCount = 1
                    ) { page ->
                        val question = subQuestions[page]
                        // subQuestions[page] stays in range because pageCount is
                        // subQuestions.size.
                        BlankChoiceScreen(question = question, fromError = fromError, wrongQuestion = wrongQuestion)
                    }
                    // 按钮层逻辑：第一页只显示单个按钮，其他页面显示并排按钮
                    if (isFirstPage && !isLastPage) {
                    // 第一页：只显示"下一题"按钮，完整宽度
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This branch is only reached when the first page is not also the last, so
                        // a set with one sub-question takes the two-button branch, where the
                        // second button reads 提交答案.
                        Button2(
                            text = "下一题",
                            bg = colorResource(R.color.c_141623),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            onClick = {
                                coroutineScope.launch {
                                    // The target is clamped to the last page, so a fast double tap
                                    // cannot scroll past the end.
                                    val next = (pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1)
                                    pagerState.animateScrollToPage(next)
                                }
                            }
                        )
                    }
                    } else {
                        // 其他页面：显示"上一题"和"下一题"按钮，各占一半
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                            horizontalArrangement = Arrangement.spacedBy(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // 上一题
                            Button2(
                                text = "上一题",
                                bg = colorResource(R.color.c_00cccf),
                                modifier = Modifier
                                    .weight(1f),
                                onClick = {
                                    coroutineScope.launch {
                                        // Clamped at 0, so "previous" on the first page scrolls to
                                        // page 0 again.
                                        val prev = (pagerState.currentPage - 1).coerceAtLeast(0)
                                        pagerState.animateScrollToPage(prev)
                                    }
                                }
                            )
                            // 下一题 / 提交答案
                            Button2(
                                text = if (isLastPage) "提交答案" else "下一题",
                                bg = colorResource(R.color.c_141623),
                                modifier = Modifier
                                    .weight(1f),
                                onClick = {
                                    if (isLastPage) {
                                        // 提交答案
                                        coroutineScope.launch {
                                            // Final submit with isAuto 1 and disable true. The
                                            // result arrives through callbacks: on success the
                                            // screen sets RESULT_OK and closes, and on failure the
                                            // error is toasted and the guard is released.
                                            submitReadingAndMaybeFinish(
                                                showExitSubmitConfirmNow,
                                                enterActivityMs,
                                                this@XlxReadingYdActivity,
                                                viewModel,
                                                bean,
                                                wrongQuestion,
                                                subQuestions,
                                                context,
                                                context,
                                                1,
                                                true
                                            )
                                        }
                                    } else {
                                        coroutineScope.launch {
                                            // Same clamped forward scroll as on the first page.
                                            val next = (pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1)
                                            pagerState.animateScrollToPage(next)
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }

            // 时间到遮罩
            if (isTimeUp.value) {
                // Declared after the main Column inside the same Box, so the panel is drawn on top
                // of the pager and buttons, anchored at the bottom.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "Stop answering",
                        color = colorResource(R.color.c_141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "The answer time has expired",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        color = colorResource(R.color.c_141623),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clearing the flag hides the panel. remainingSeconds stays at 0 and
                        // neither key of the countdown effect changes, so the panel does not
                        // reappear unless totalTimeSeconds changes.
                        Button2(
                            text = "继续回答",
                            bg = colorResource(R.color.c_00cccf),
                            modifier = Modifier.weight(1f),
                            onClick = { isTimeUp.value = false }
                        )
                        Button2(
                            text = "提交答案",
                            bg = colorResource(R.color.c_141623),
                            modifier = Modifier.weight(1f),
                            onClick = { }
                        )
                    }
                }
            }
        }
    }

    /**
     * Renders one sub-question: a fixed-height passage box that scrolls on its own, a type label
     * and an optional 错题 tag, the stem, and the selectable options. Long presses on option words
     * open a word sheet, and the selection is written back into the SubQuestion.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    internal fun BlankChoiceScreen(question: SubQuestion, fromError: String, wrongQuestion: QuestionWrapper? = null) {
        // 题目 id 变化时重新读取已选答案
        val selectedAnswers = remember(question.questionId) {
            // myUserAnswer holds comma-joined option keys; blank pieces are dropped, so "A,,C"
            // gives [A, C] and null gives an empty selection. The state is keyed on questionId, so
            // a page reused for another question rereads its answer.
            mutableStateOf((question.myUserAnswer?.split(",") ?: emptyList()).filter { it.isNotBlank() })
        }
        val scrollState = rememberScrollState()
        // 阻止外层滚动与内层滚动嵌套干扰
        val blockOuterOnInnerScroll = remember {
            // Returning the whole leftover offset and velocity consumes them at this node, so when
            // the passage box reaches its end the remaining drag or fling is not passed on to the
            // outer scrolling Column.
            object : NestedScrollConnection {
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                    available

                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = available
            }
        }
        // The when below overwrites this label while composing. For daily_life and academic it
        // only changes when questionType is "2", so otherwise it stays 单选题.
        val questionType = remember { mutableStateOf("单选题") }


        // The outer Column scrolls with its own remembered state, separate from scrollState, which
        // belongs to the passage box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(
                text = "对应原文",
                color = colorResource(R.color.c_141623),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy))
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The passage box has a fixed height of 250 dp, so long passages scroll inside it
            // instead of stretching the page.
            Column(modifier = Modifier
                .height(250.dp)
                .fillMaxWidth()
                .background(
                    colorResource(R.color.white), shape = RoundedCornerShape(
                        20.dp
                    )
                )
                // 阻止嵌套滚动向父级冒泡，确保内容能在固定高度内滑动
                .nestedScroll(blockOuterOnInnerScroll)
                .verticalScroll(scrollState)
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
            ) {
                // Each fType gets its own passage layout; any other value leaves the passage box
                // empty and the type label unchanged.
                when (question.fType) {
                    "daily_life" -> {
                        // 日常题目：显示 detail_questionTitle 和图片
                        if (question.questionType == "2") {
                            questionType.value = "多选题"
                        }

                        Text(
                            text = question.detail_questionTitle ?: "",
                            color = colorResource(R.color.c_141623),
                            fontSize = 14.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                            textAlign = androidx.compose.ui.text.style.TextAlign.Start,
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        AsyncImage(
                            model = question.detail_imgUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    "academic" -> {
                        // 学术题目：显示 detail_questionTitle，正文用 TextWithHtmlAndBlueBox 渲染
                        if (question.questionType == "2") {
                            questionType.value = "多选题"
                        }
                        Text(
                            text = question.detail_questionTitle ?: "",
                            color = colorResource(R.color.c_141623),
                            fontSize = 14.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                            textAlign = androidx.compose.ui.text.style.TextAlign.Start,
                            lineHeight = 20.sp
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The fragments returned by highlightFragmentsList are passed as highlight
                        // terms and end up as white bold text on rounded cyan backgrounds.
                        val blueFragmentsAcademic = question.highlightFragmentsList()
                        TextWithHtmlAndBlueBox(
                            htmlText = question.detail_questionContent ?: "",
                            highlights = blueFragmentsAcademic,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            lineHeight = 22.sp,
                            boxSize = 22.sp
                        )
                    }
                    "sentence_choice" -> {
                        // 句子插入题：detail_questionContent 用 TextWithHtmlAndBlueBox 渲染
                        val blueFragments = question.highlightFragmentsList()
                        // The sentence-insertion type always sets its own label, whatever
                        // questionType holds.
                        questionType.value = "句子插入题"
                        TextWithHtmlAndBlueBox(
                            htmlText = question.detail_questionContent ?: "",
                            highlights = blueFragments,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            lineHeight = 22.sp,
                            boxSize = 22.sp
                        )
                    }
                    "blank_choice" -> {
                        // The blank-choice type renders the passage the same way, with "____"
                        // blanks shown as blue boxes.
                        questionType.value = "句子选择题"
                        val blueFragments = question.highlightFragmentsList()
                        TextWithHtmlAndBlueBox(
                            htmlText = question.detail_questionContent ?: "",
                            highlights = blueFragments,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 16.sp,
                            lineHeight = 22.sp,
                            boxSize = 22.sp
                        )
                    }
                }
            }
            // The row shows the "Question" header, the type label set above and, in error mode,
            // the 错题 tag.
            Row(
                modifier = Modifier.padding(top = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Question",
                    color = colorResource(R.color.c_141623),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.misans_heavy))
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = questionType.value,
                    modifier = Modifier
                        .background(
                            color = Color(0xFFCDFFD9), // 浅绿色背景
                            shape = RoundedCornerShape(6.dp) // 圆角背景
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color(0xFF10CB7D), // 绿色文字
                    fontSize = 12.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
                )
                // 当页面参数 fromError == 1 且该小题恰好是错题时，在标签右侧展示"错题"胶囊
                if (fromError == "1" && isSubQuestionWrong(wrongQuestion, question.questionId, question.options)) {
                    // The check uses the answers stored in the wrong-question wrapper, not the
                    // current on-screen selection, so changing options here does not hide or show
                    // the tag.
                    Text(
                        text = "错题",
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .background(
                                color = Color(0x1AFF2D2D), // #FF2D2D，10% 透明度
                                shape = RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color(0xFFFF2D2D), // #FF2D2D
                        fontSize = 12.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // 根据题目类型决定渲染方式
            question.highlightFragmentsList()
            var textToDisplay: String
            // For sentence and blank choice the stem is the HTML-stripped detailQuestionStem;
            // other types pass questionContent as it is, which TextWithHtmlAndBlueBox then parses
            // as HTML itself.
            if (question.fType == "sentence_choice" || question.fType == "blank_choice") {
                // 去除HTML标签
                val detailStem = question.detailQuestionStem ?: ""
                // LEGACY mode turns tags and entities into plain characters; the result is parsed
                // as HTML again inside TextWithHtmlAndBlueBox.
                textToDisplay = HtmlCompat.fromHtml(detailStem, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            } else {
                // 其他题型直接使用 questionContent
                textToDisplay = question.questionContent ?: ""
            }

            // No highlight list is given here, so only "____" blanks are styled, and each becomes
            // a blue box.
            TextWithHtmlAndBlueBox(
                htmlText = textToDisplay,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                boxSize = 22.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // 单词解释底部弹窗
            var showWordSheet = remember { mutableStateOf(false) }
            var selectedWord = remember { mutableStateOf("") }
            // 数据加载状态：控制在BottomSheet中的骨架/占位
            var isWordLoading = remember { mutableStateOf(false) }
            var wordBean = remember { mutableStateOf<BWordBean?>(null) }
            // 跳过半展开状态
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // 题型：1=单选，2=多选
            val labels = question.options
            // The option list falls back to empty, and the question type defaults to "1".
            // onSelectionChange first writes the keys back into the SubQuestion, so the submit
            // path sees them, then updates local state to recompose; for example, [A, C] is stored
            // as "A,C".
            MultiSelectComponent(
                options = labels ?: emptyList(),
                selectedKeys = selectedAnswers.value,
                onSelectionChange = { newSelected ->
                    question.myUserAnswer = newSelected.joinToString(",")
                    selectedAnswers.value = newSelected
                },
                questionType = question.questionType ?: "1",
                onWordLongPress = { word ->
                    selectedWord.value = word
                    showWordSheet.value = true
                    isWordLoading.value = true
                    wordBean.value = null
                    // 加载数据，完成后取消加载状态
                    viewModel.findByWord(word, object : MyHttpCallBack<BWordBean>() {
                        override fun onSuccess(data: BWordBean?, msg: String?) {
                            // Loading is cleared on both success and error. A null or failed
                            // result leaves wordBean null. A reply for an earlier word is dropped.
                            if (selectedWord.value != word) return
                            isWordLoading.value = false
                            if (data != null) {
                                wordBean.value = data
                            }
                        }
                        override fun onFail(msg: String?) {
                            if (selectedWord.value != word) return
                            isWordLoading.value = false
                        }
                    })
                }
            )

            // The sheet is composed only while the flag is true; its dismiss request clears the
            // flag, which removes it again.
            if (showWordSheet.value) {
                GeManBottomDlg(
                    sheetState = sheetState,
                    onDismissRequest = { showWordSheet.value = false },
                    containerColor = Color.White
                ) {
                    WordInfoSheetContent(selectedWord.value,isWordLoading.value,wordBean.value,viewModel)
                }
            }

            // 为底部悬浮按钮留出空间
            Spacer(modifier = Modifier.height(120.dp))
        }
    }

}

/**
 * Tag written by buildHighlightedQuestionText and read by RoundedHighlightText to find which
 * ranges get a rounded background.
 */
private const val TAG_HIGHLIGHT = "TAG_HIGHLIGHT"
/**
 * Decides whether a sub-question was answered wrongly, using the wrapper's userAnswer JSON array
 * of {questionId, answer} objects. It normalises that sub-question's answer into option letters
 * and compares them with the correct options' tags; a null wrapper returns false.
 */
private fun isSubQuestionWrong(
    wrapper: QuestionWrapper?,
    subQuestionId: Int,
    options: List<XlxOption>?
): Boolean {
    if (wrapper == null) return false

    // 解析子题答案
    val subAnswers = runCatching {
        // Malformed JSON yields an empty map through runCatching. Entries with a missing or
        // non-positive questionId are dropped, and when an id repeats, toMap keeps the last
        // answer.
        val json = JSONArray(wrapper.userAnswer.orEmpty())
        (0 until json.length())
            .mapNotNull { json.optJSONObject(it) }
            .map {
                it.optInt("questionId", -1) to it.optString("answer", "").trim()
            }
            .filter { it.first > 0 }
            .toMap()
    }.getOrDefault(emptyMap())

    // A sub-question without a stored answer gets "", which parses to an empty list below.
    val rawAnswer = subAnswers[subQuestionId].orEmpty()

    //  解析答案列表（兼容数字 / 字母 / 多选）
    val userAnswers = runCatching {
        when {
            // Three stored formats are accepted: a JSON array string such as ["1","3"], a comma
            // list such as "B,D", or one character per option such as "AC", which gives [A, C].
            rawAnswer.startsWith("[") -> {
                val arr = org.json.JSONArray(rawAnswer)
                (0 until arr.length()).map { arr.optString(it) }
            }

            rawAnswer.contains(",") -> {
                rawAnswer.split(",")
            }

            else -> {
                rawAnswer.map { it.toString() }
            }
        }
    }.getOrDefault(emptyList())
        .map {
            // Digits 1 to 4 are mapped to letters A to D and everything else is upper-cased, so
            // ["1","3"] and "ac" both give [A, C]; blanks and duplicates are then removed.
            when (it.trim().uppercase()) {
                "1" -> "A"
                "2" -> "B"
                "3" -> "C"
                "4" -> "D"
                else -> it.trim().uppercase()
            }
        }
        .filter { it.isNotBlank() }
        .distinct()

    // 正确答案（按 sortOrder 排序）
    val correctAnswers = options.orEmpty()
        .filter { it.isCorrect == "1" }
        .sortedBy { it.sortOrder }
        .map { it.optionTag }

    // List equality depends on order: the correct tags are sorted by sortOrder, so [A, C] matches
    // while [C, A] counts as wrong. An empty answer is wrong whenever any option is marked
    // correct.
    return userAnswers != correctAnswers
}

/**
 * Text that paints a rounded cyan rectangle behind every TAG_HIGHLIGHT range, one rectangle per
 * visual line the range covers, using the layout result captured from onTextLayout.
 */
@Composable
fun RoundedHighlightText(
    annotatedText: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF141623),
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 18.sp,
    textAlign: TextAlign = TextAlign.Start,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // The state stays null until the first layout, so the first draw paints no highlights. Storing
    // the result later makes the draw lambda, which reads this state, run again.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val highlightColor = Color(0xFF00CCCF)
    val radius = 4.dp
    val padX = 2.dp
    val padY = 1.dp

    // The lambda is remembered per annotatedText and reads textLayoutResult when it draws, so a
    // relayout without a text change still uses fresh line positions.
    val drawHighlight: DrawScope.() -> Unit = remember(annotatedText) {
        {
            textLayoutResult?.let { result ->

                val isH = annotatedText
                    .getStringAnnotations(TAG_HIGHLIGHT, 0, annotatedText.length)


                if (isH.isNotEmpty()) {
                    val radiusPx = radius.toPx()
                    val padXPx = padX.toPx()
                    val padYPx = padY.toPx()

                    isH.forEach { annotation ->
                        val start = annotation.start
                        val end = annotation.end

                        if (start >= end) return@forEach

                        // end is exclusive, so the last covered character is end - 1; a range of
                        // 10 until 25 that wraps after offset 17 spans two lines.
                        val startLine = result.getLineForOffset(start)
                        val endLine = result.getLineForOffset(end - 1)

                        for (line in startLine..endLine) {
                            // The range is clipped to each line's start and end, so a wrapped
                            // range yields one rectangle per line instead of one box across the
                            // wrap.
                            val lineStart = max(start, result.getLineStart(line))
                            val lineEnd = min(end, result.getLineEnd(line, false))

                            if (lineStart >= lineEnd) continue

                            // Left comes from the first character's box and right from the last
                            // character's box on that line, which covers the whole clipped run.
                            var left =
                                result.getBoundingBox(lineStart).left
                            var right =
                                result.getBoundingBox(lineEnd - 1).right

                            // The rectangle grows 2 dp to each side horizontally and shrinks 1 dp
                            // from the top and bottom of the line, so stacked lines' highlights do
                            // not touch.
                            left -= padXPx
                            right += padXPx

                            val top =
                                result.getLineTop(line) + padYPx
                            val bottom =
                                result.getLineBottom(line) - padYPx

                            // Degenerate rectangles, for example from a very short line height,
                            // are skipped instead of drawn.
                            if (right <= left || bottom <= top) continue

                            drawRoundRect(
                                color = highlightColor,
                                topLeft = Offset(left, top),
                                size = Size(right - left, bottom - top),
                                cornerRadius = CornerRadius(radiusPx, radiusPx)
                            )
                        }
                    }
                }
            }
        }
    }

    val highlightModifier = modifier.drawBehind(drawHighlight)

    // The layout result is stored first, then forwarded, so the caller and the highlight drawing
    // see the same layout.
    val layoutHandler = remember(onTextLayout) {
        { result: TextLayoutResult ->
            textLayoutResult = result
            onTextLayout(result)
        }
    }

    Text(
        text = annotatedText,
        modifier = highlightModifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = textAlign,
        inlineContent = inlineContent,
        onTextLayout = layoutHandler,
    )
}

/**
 * 构建带单词高亮的 HTML 题干文本
 *
 * @param rawHtml 原始 HTML 文本
 * @param highlights 需要高亮的单词 / 短语列表
 */
fun buildHighlightedQuestionText(
    rawHtml: String,
    highlights: List<String>
): AnnotatedString {

    // 1️⃣ HTML -> 纯文本
    val plainText = HtmlCompat
        .fromHtml(rawHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        .toString()

    // With blank text or no terms the text is returned unstyled, so no TAG_HIGHLIGHT annotation
    // exists and RoundedHighlightText draws nothing.
    if (plainText.isBlank() || highlights.isEmpty()) {
        return AnnotatedString(plainText)
    }

// 2️⃣ 去重 + 从长到短（防止短词覆盖长短语）
    val cleanedHighlights = highlights
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinct()
        .sortedByDescending { it.length }

    // All terms may have been blank after trimming, which leaves the same unstyled result.
    if (cleanedHighlights.isEmpty()) {
        return AnnotatedString(plainText)
    }

    // The builder works on the plain text, so every offset below is an index into plainText.
    val builder = AnnotatedString.Builder(plainText)

    // 3️⃣ 已命中的区间（防 overlap）
    val occupiedRanges = mutableListOf<IntRange>()

    // The span only makes the text white and semibold; the cyan background behind it comes from
    // RoundedHighlightText reading the annotation added with it.
    val highlightStyle = SpanStyle(
        color = Color.White,
        fontWeight = FontWeight.SemiBold
    )

    // Terms run longest first, so "solar energy" claims its range before "solar" is tried, and the
    // shorter term cannot take part of the longer one's span.
    cleanedHighlights.forEach { term ->
        var matched = false

        // 4️⃣ 优先：按单词边界匹配（忽略大小写）
        val primaryRegex = Regex(
            "\\b${Regex.escape(term)}\\b",
            RegexOption.IGNORE_CASE
        )

        // The term is escaped, so its punctuation matches literally; \b requires word boundaries,
        // so "cell" matches "Cell," but not "cells".
        primaryRegex.findAll(plainText).forEach { match ->
            val start = match.range.first
            // The regex range is inclusive, so 1 is added to get the exclusive end that addStyle
            // expects.
            val end = match.range.last + 1

            // Ranges already taken by a longer term are skipped; each accepted match is styled,
            // annotated and recorded as taken.
            if (!hasOverlap(occupiedRanges, start, end)) {
                builder.addStyle(highlightStyle, start, end)
                builder.addStringAnnotation(
                    tag = TAG_HIGHLIGHT,
                    annotation = "1",
                    start = start,
                    end = end
                )
                // start until end records the half-open span, which matches how hasOverlap
                // compares ranges.
                occupiedRanges += start until end
                matched = true
            }
        }

        // 5️⃣ 兜底：单词边界未命中时按子串匹配（忽略大小写）
        if (!matched) {
            // The substring fallback only runs when the boundary search added nothing for this
            // term, so "photo" can still match inside "photosynthesis".
            var fromIndex = 0
            while (fromIndex < plainText.length) {
                val idx = plainText.indexOf(
                    term,
                    startIndex = fromIndex,
                    ignoreCase = true
                )
                if (idx < 0) break

                // idx + term.length cannot exceed the text length, because indexOf only reports
                // full matches; the clamp keeps the end in range regardless.
                val end = (idx + term.length).coerceAtMost(plainText.length)
                if (!hasOverlap(occupiedRanges, idx, end)) {
                    builder.addStyle(highlightStyle, idx, end)
                    builder.addStringAnnotation(
                        tag = TAG_HIGHLIGHT,
                        annotation = "1",
                        start = idx,
                        end = end
                    )
                    occupiedRanges += idx until end
                }
                // The search resumes after the whole match, so the occurrences found for a term
                // never overlap each other.
                fromIndex = idx + term.length
            }
        }
    }

    return builder.toAnnotatedString()
}

/**
 * Half-open overlap test between [start, endExclusive) and each taken range. With 5 until 10
 * already taken, a start of 9 and end of 12 overlaps, while a start of 10 does not.
 */
private fun hasOverlap(
    occupied: List<IntRange>,
    start: Int,
    endExclusive: Int
): Boolean {
    return occupied.any {
        start < it.last + 1 && endExclusive > it.first
    }
}

/**
 * Renders HTML text in which each "____" becomes a blue inline box or, in review mode, an answer
 * span. Highlight terms get rounded backgrounds, a tap underlines the word under the finger, and a
 * long press opens a dictionary sheet for that word.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextWithHtmlAndBlueBox(
    htmlText: String,
    highlights: List<String> = emptyList(),
    modifier: Modifier = Modifier,
    boxColor: Color = Color(0xFF2196F3),
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 20.sp,
    boxSize: TextUnit = 20.sp,
    textAlign: TextAlign = TextAlign.Start,
    userAnswerIndex: Int = 0,
    rightAnswerIndex: Int = 0,
    rightAnswerStr: String = "",
    viewModel: XlxViewModel = viewModel(),
) {
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // COMPACT parsing turns the HTML into plain text, and splitting on "____" gives one more part
    // than there are blanks: three blanks give four parts.
    val parts = HtmlCompat
        .fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        .toString()
        .split("____")

    // wrongStyle is red and struck through, rightStyle is green; both have tinted backgrounds and
    // are applied to review-mode blanks below.
    val wrongStyle =
        SpanStyle(
            color = Color(0xFFFF717B),
            background = Color(0xFFFFEAEC),
            textDecoration = TextDecoration.LineThrough
        )
    val rightStyle =
        SpanStyle(
            color = Color(0xFF10CB7D),
            background = Color(0xFFE2F5ED)
        )
    // -1 means no word is underlined; taps store a half-open word range here.
    var highlightStartIndex = remember { mutableStateOf(-1) }
    var highlightEndIndex = remember { mutableStateOf(-1) }

    var textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Each part passes through buildHighlightedQuestionText, which parses it as HTML again, and a
    // blank follows every part except the last; blanks are numbered from 1.
    val annotated = buildAnnotatedString {
        parts.forEachIndexed { index, text ->
            append(
                buildHighlightedQuestionText(
                    rawHtml = text, highlights = highlights
                )
            )
            if (index != parts.lastIndex) {
                var uri = index + 1;
                // A rightAnswerIndex above 0 switches on review mode. The right-answer check comes
                // first, so when both indexes name the same blank, that blank gets rightStyle;
                // every other blank still shows a box.
                if (rightAnswerIndex > 0) {
                    val showWrongAnswerSheet = uri == userAnswerIndex
                    val showRightAnswerSheet = uri == rightAnswerIndex

                    Log.e("TextWithHtmlAndBlueBox", "------------------------------------")
                    Log.e(
                        "TextWithHtmlAndBlueBox",
                        ": rightAnswerIndex= ${rightAnswerIndex}"
                    )
                    Log.e("TextWithHtmlAndBlueBox", ": userAnswerIndex= ${userAnswerIndex}")
                    Log.e("TextWithHtmlAndBlueBox", ": index= ${uri}")
                    Log.e("TextWithHtmlAndBlueBox", ": rightAnswerStr= ${rightAnswerStr}")

                    if (showRightAnswerSheet) {

                        withStyle(rightStyle) {
                            append(rightAnswerStr)
                        }
                        Log.e("TextWithHtmlAndBlueBox", ": right")

                    } else if (showWrongAnswerSheet) {
                        withStyle(wrongStyle) {
                            append(rightAnswerStr)
                        }
                        Log.e("TextWithHtmlAndBlueBox", ": wrong")
                    } else {
                        // appendInlineContent inserts the alternate text "[box]" into the string,
                        // so each box counts as five characters in the offsets used by the tap and
                        // long-press handlers.
                        appendInlineContent("blueBox", "[box]")
                        Log.e("TextWithHtmlAndBlueBox", ": blueBox")
                    }
                    Log.e("TextWithHtmlAndBlueBox", "------------------------------------")

                } else {
                    appendInlineContent("blueBox", "[box]")
                }
            }

        }
    }

    // The underline is only applied when the stored range lies inside the current text and is
    // non-empty; otherwise the text is used unchanged, for example after the text gets shorter.
    val textWithHighlight =
        remember(annotated, highlightStartIndex.value, highlightEndIndex.value) {
            if (highlightStartIndex.value < 0 ||
                highlightStartIndex.value >= annotated.length ||
                highlightEndIndex.value <= 0 ||
                highlightEndIndex.value > annotated.length ||
                highlightStartIndex.value >= highlightEndIndex.value
            ) {
                annotated
            } else {
                // The underline is added on top of the existing spans and annotations, so
                // highlight rectangles still draw beneath it.
                AnnotatedString.Builder().apply {
                    append(annotated)
                    addStyle(
                        SpanStyle(
                            color = Color(0xFF00CCCF),
                            textDecoration = TextDecoration.Underline
                        ),
                        highlightStartIndex.value,
                        highlightEndIndex.value
                    )
                }.toAnnotatedString()
            }
        }

    // Every "blueBox" placeholder becomes a square of boxSize, vertically centred on the line and
    // filled with boxColor.
    val inlineContent = mapOf(
        "blueBox" to InlineTextContent(
            Placeholder(boxSize, boxSize, PlaceholderVerticalAlign.Center)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(boxColor)
            )
        }
    )

    // The gesture detector restarts whenever the text changes, and it reads the layout from state
    // at the time of each gesture.
    val gestureModifier = modifier.pointerInput(annotated.text) {
        detectTapGestures(
            onLongPress = { offset ->

                val layout = textLayoutResultState.value ?: return@detectTapGestures
                val offsetPosition = layout.getOffsetForPosition(offset)
                val safeIndex = offsetPosition.coerceIn(0, annotated.length - 1)
                val wordRange =
                    layout.getWordBoundary(safeIndex)

                val word =
                    annotated.text.substring(
                        wordRange.start,
                        wordRange.end
                    )

                if (normalizeEnglishWord(word).isNotEmpty()) {
                    // Only strings with letters left after normalizeEnglishWord open the sheet, so
                    // a press on punctuation or a run of dashes does nothing.
                    selectedWord.value = word
                    showDictProLoading(
                        word = word,
                        viewModel= viewModel,
                        showSheet = showWordSheet,
                        loading = wordLoading,
                        bean = wordBean
                    )
                }
            },
            onTap = { offset ->

                val layout = textLayoutResultState.value ?: return@detectTapGestures

                val offsetPosition = layout.getOffsetForPosition(offset)

                val safeIndex = offsetPosition.coerceIn(0, annotated.length - 1)

                layout.getWordBoundary(safeIndex)
                    .let {
                        // A tap stores the word boundary under the finger, which recomposes
                        // textWithHighlight with a cyan underline on that word.
                        highlightStartIndex.value = it.start
                        highlightEndIndex.value = it.end
                    }

            }
        )
    }

    val textColor = colorResource(R.color.c_141623)

    // Remembered without keys, so the same callback instance is passed on every recomposition.
    val layoutCallback = remember {
        { layoutResult: TextLayoutResult ->
            textLayoutResultState.value = layoutResult
            Unit
        }
    }

    RoundedHighlightText(
        annotatedText = textWithHighlight,
        modifier = gestureModifier,
        color = textColor,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = textAlign,
        inlineContent = inlineContent,
        onTextLayout = layoutCallback
    )

    // Each instance of this composable shows its own word sheet while its flag is true; dismissing
    // it only clears that flag.
    if (showWordSheet.value) {
        val dismissCallback = remember {
            {
                showWordSheet.value = false
                Unit
            }
        }

        GeManBottomDlg(
            sheetState = sheetState,
            onDismissRequest = dismissCallback,
            containerColor = Color.White,

            content = {
                WordInfoSheetContent(
                    selectedWord = selectedWord.value,
                    loading = wordLoading.value,
                    wordBean = wordBean.value,
                    viewModel = viewModel
                )
            }
        )
    }
}

/**
 * Row comparing the user's answer with the correct one in two centred columns; the user's answer
 * is green when isCorrect is true and red otherwise.
 */
@Composable
fun AnswerCompareItem(
    myAnswer: String,
    rightAnswer: String,
    isCorrect: Boolean,
    modifier: Modifier = Modifier
) {
    val myAnswerColor = Color(if (isCorrect) 0xFF10CB7D else 0xFFFF717B)
    val rightAnswerColor = Color(0xFF141623)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0xFFEEEEEE), RoundedCornerShape(12.dp))
            .padding(horizontal = 58.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A bare "位置" is shown as 未选择, while a value with a number such as "位置4" is shown as
            // given.
            Text(
                if (myAnswer == "位置") "未选择" else myAnswer,
                color = myAnswerColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text("我的答案", color = Color(0xFF9395A4), fontSize = 14.sp)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                rightAnswer,
                color = rightAnswerColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text("正确答案", color = Color(0xFF9395A4), fontSize = 14.sp)
        }
    }
}

/**
 * Preview with four blanks where both indexes are 4, so the first three blanks are boxes and the
 * fourth shows the answer sentence in the right style.
 */
@Preview
@Composable
fun TestTextWithHtmlAndBlueBox() {
    TextWithHtmlAndBlueBox(
        htmlText = "Fill in: Gravity ____ a fundamental force, and Isaac ____ developed key laws,and Isaac ____ developed key laws,and Isaac ____ developed key laws.",
        lineHeight = 24.sp,
        boxSize = 20.sp,
        userAnswerIndex = 4,
        rightAnswerIndex = 4,
        rightAnswerStr = "One common source is traffic, which includes cars, buses, motorcycles, and trucks."
    )
}

/**
 * Preview of a mismatched pair and a matching pair, showing both answer colours.
 */
@Preview
@Composable
fun TestAnswerCompareItem() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AnswerCompareItem(myAnswer = "位置4", rightAnswer = "位置3", isCorrect = false)
        AnswerCompareItem(myAnswer = "位置 4", rightAnswer = "位置 4", isCorrect = true)
    }


}

/** The word without the punctuation around it, lower-cased: "Hello," gives "hello", "--" gives "". */
private fun normalizeEnglishWord(word: String) = word.trim { !it.isLetter() }.lowercase()

/** Opens the word sheet in its loading state and looks the word up; the reply fills bean. */
private fun showDictProLoading(
    word: String,
    viewModel: XlxViewModel,
    showSheet: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    bean: MutableState<BWordBean?>
) {
    // The sheet opens in its loading state before the request starts, so the user sees it at once.
    showSheet.value = true
    loading.value = true
    // The previous word's data is cleared first, so the sheet never shows an old definition while
    // the new lookup is pending.
    bean.value = null
    viewModel.findByWord(word, WordLookupCallback(loading, bean))
}
