/*
 * Runs a timed TOEFL listening exercise in Compose and submits the answers. The activity parses
 * the "beanJson" extra into either a QuestionWrapper (wrong-question review) or a
 * QuestionBankListBean. XlxListeningAnswerScreen then gets its QuestionData from one of two
 * places: the wrapper is converted locally, or XlxViewModel.generateListen fills mQuestionData
 * from the network. The screen moves from an intro step (ListeningStep1, which plays the passage
 * audio) to a pager of sub-questions (ListeningStep2 and ListeningPage). Answers go into a shared
 * list of ListeningAnswerItem, which submitAnswersAndFinish turns into a TestSubmitReq. The global
 * AppPlayer instance is shared by both steps and by clearMedia.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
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
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.alvenia.toefl.bean.xlx.Detail
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.XlxOption
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.view.MultiSelectComponent
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.words.bean.BWordBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import android.view.View

/**
 * Builds no views itself; it chooses the data source from the intent and hands everything to the
 * Compose screen, which holds all runtime state.
 */
class XlxListeningActivity : BaseComposeActivity() {

    /**
     * Set to "1" when launched from the wrong-question book and "0" otherwise. The screen receives
     * the same mode as a literal argument rather than reading this field.
     */
    var fromError: String = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as a normal question-bank launch.
        fromError = intent.getStringExtra("fromError") ?: "0"
        // -1 when absent. The screen treats 1 as "skip the intro step" and 3 as "start blank": no
        // prefilled answers and no jump to the end.
        val doType = intent.getIntExtra("doType", -1)
        // 进入页面的时间点，用于计算作答耗时
        val examStartMs = SystemClock.elapsedRealtime()
        // ✅ 兼容错题本传入 QuestionWrapper（fromError=1）
        if (fromError == "1") {
            // The same "beanJson" extra carries a different type depending on fromError, so the
            // two branches must not be swapped.
            val json = intent.getStringExtra("beanJson") ?: ""
            val wrapper = GsonUtils.fromJson(json, QuestionWrapper::class.java)
            // onTimeUp is empty here, so an expired timer only raises the in-screen overlay
            // through examFinished.
            setContent { XlxListeningAnswerScreen("1",doType, wrapper = wrapper, examStartTime = examStartMs, onTimeUp = {}) }
        } else {
            val json = intent.getStringExtra("beanJson") ?: ""
            // Question-bank mode: the bean supplies the bank id for generateListen and the saved
            // records used to prefill answers.
            val bean = GsonUtils.fromJson(json, QuestionBankListBean::class.java)
            setContent { XlxListeningAnswerScreen("0",doType, bean = bean, examStartTime = examStartMs, onTimeUp = {}) }
        }

    }


    /**
     * Picks the data source, runs two countdowns (whole test and current sub-question), prefills
     * saved answers, switches between intro and answer steps, and routes every exit path through
     * submitAnswersAndFinish.
     */
    @Composable
    private fun XlxListeningAnswerScreen(
        fromError: String = "0",
        doType: Int,
        bean: QuestionBankListBean? = null,
        wrapper: QuestionWrapper? = null,
        examStartTime: Long,
        viewModel: XlxViewModel = viewModel(),
        onTimeUp: () -> Unit
    ) {

        // Used as an effect key so the network request runs once per bank, not on every
        // recomposition.
        val questionBankId = bean?.id
        // Wrong-question mode never calls the server, because its data comes from the converted
        // wrapper.
        LaunchedEffect(questionBankId, fromError) {
            if (fromError != "1") {
                bean?.let { viewModel.generateListen(it.id) }
            }
        }
        // Null until the view model posts a result, so the lists below start empty.
        val dataFromServer by viewModel.mQuestionData.observeAsState()

        // ✅ 错题本：把 QuestionWrapper 转成 QuestionData
        val dataFromWrapper = remember(wrapper) {
            // Remembered per wrapper, because the conversion writes parent fields into the
            // sub-question objects and only needs to run once.
            if (wrapper != null) wrapper.toListeningQuestionData() else null
        }

        // ✅ 适配：优先使用传入的 QuestionWrapper（fromError="1"）
        val mQuestionData = if (fromError == "1") dataFromWrapper else dataFromServer
        // While data is loading these are empty: the pager then has zero pages and the body below
        // renders only the app bar.
        val questions = mQuestionData?.questions ?: emptyList()
        val subQuestions = mQuestionData?.subQuestions ?: emptyList()
        // The page count is read through a lambda, so the pager follows subQuestions once the data
        // arrives.
        val pagerState = rememberPagerState(initialPage = 0, pageCount = { subQuestions.size })
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        // 退出提交中标记，防止重复提交
        var submitInProgress by remember { mutableStateOf(false) }

        // ===============================
        // Listening 倒计时逻辑
        // ===============================
        val totalSeconds = (mQuestionData?.totalTime_ ?: 0).coerceAtLeast(0)
        // Keyed on totalSeconds, so the countdown starts over when the real total replaces the 0
        // used while loading (0 → 600 resets it to 600).
        var remainingSeconds by remember(totalSeconds) { mutableStateOf(totalSeconds) }
        // The finished flag resets together with the countdown when the total changes.
        val examFinished = remember(totalSeconds) { mutableStateOf(false) }

        // Keyed on remainingSeconds, so each decrement restarts this effect. In practice it ticks
        // once per key change. When totalTime_ is missing or 0 (or the data is still loading),
        // there is no total limit and examFinished stays false.
        LaunchedEffect(remainingSeconds, totalSeconds) {
            while (remainingSeconds > 0) {
                delay(1_000)
                remainingSeconds -= 1
            }
            // 到点：显示时间到提示
            if (totalSeconds > 0) examFinished.value = true
        }

        // 题库记录 -> 回填已保存的答案（answerType = 0）
        val initialAnswers = remember(bean?.record, doType) {
            (bean?.record ?: emptyList())
                .asSequence()
                .filter { it.answerType == 0 }
                .flatMap { it.parseSavedQuestionAnswers().asSequence() }
                .associate { it.questionId to it.answer }
        }

        // Only non-blank saved answers count. For example, three saved entries with one blank give
        // 2.
        val answeredCount = remember(initialAnswers) {
            initialAnswers.values.count { it.isNotBlank() }
        }

        // Re-evaluated whenever the data size or the saved-answer count changes.
        LaunchedEffect(subQuestions.size, answeredCount, doType) {
            // 已全部作答时滚动到末页
            if (doType != 3 && answeredCount >= subQuestions.size && subQuestions.isNotEmpty()) {
                // Fires only when every sub-question already has a saved answer, e.g. 5
                // sub-questions and 5 non-blank answers. The short delay lets the pager settle
                // before scrolling.
                delay(150)
                pagerState.scrollToPage(subQuestions.size)
            }
        }

        // One answer item per sub-question, in page order. The list is rebuilt only when
        // subQuestions changes; ListeningStep2 writes into these items and submitAnswersAndFinish
        // reads them.
        val mAnswerList = remember(subQuestions) {
            mutableStateListOf<ListeningAnswerItem>().apply {
                subQuestions.forEach { questionItem ->
                    // doType == 3 时不回填已保存的答案
                    if (doType == 3) {
                        // Retry mode: each item starts blank, so earlier records are ignored.
                        add(ListeningAnswerItem("", questionItem.questionId))
                    } else {
                        // A sub-question with no saved answer starts as an empty string.
                        val answer = initialAnswers[questionItem.questionId] ?: ""
                        add(ListeningAnswerItem(answer, questionItem.questionId))
                    }
                }
            }
        }

        // The current page decides the sub-question, the parent question, the image and the
        // per-question timer shown below.
        val currentIndex = pagerState.currentPage

        // 当前 subQuestion
        val currentSubQuestion: SubQuestion? = subQuestions.getOrNull(currentIndex)

        // 找到对应的大题 (QuestionWrapper)
        val currentQuestion = questions.firstOrNull { it.questionId == currentSubQuestion?.fId }
            ?: questions.firstOrNull()

        // The parent is matched through the sub-question's fId; when nothing matches, the first
        // question's detail is used.
        val detail = currentQuestion?.detail
        // Despite its name, this holds the parent detail's imageUrl and is passed to
        // ListeningStep2 as its image.
        val audioUrl: String = detail?.imageUrl ?: ""

        // 0 means the sub-question has no time limit, so no per-question countdown runs.
        val answerTime = currentSubQuestion?.answerTime ?:   0
        val isPlaying = remember(answerTime) { mutableStateOf(answerTime>0) } // 是否正在计时
        // Saveable, so the remaining seconds survive configuration changes. The value resets to
        // answerTime only when answerTime itself changes.
        val playRemainingSec = rememberSaveable(answerTime) { mutableIntStateOf(answerTime) } // 当前小题剩余作答时长
        // Ensures time-up is reported once per countdown, even if the timer effect is launched
        // again after reaching zero.
        var hasTimeUpNotified by rememberSaveable(answerTime) { mutableStateOf(false) }


        // Incrementing this counter is the only way to relaunch the per-question timer without
        // changing pages. The intro/answer step kept below resets to 1 whenever the parent
        // question changes.
        var restartTimer by rememberSaveable { mutableIntStateOf(0) }
        // 1: 引导页，2: 作答页
        val step = remember(currentQuestion?.questionId) { mutableIntStateOf(1) }
        // Shown as mm:ss, e.g. 125 seconds remaining gives "02:05".
        val playRecordText: String = String.format("%02d:%02d", playRemainingSec.intValue / 60, playRemainingSec.intValue % 60)


        // The per-question timer runs only on the answer step; isPlaying is reassigned on every
        // composition to match.
        if (step.intValue == 2) {
            isPlaying.value = answerTime > 0
            if (isPlaying.value) {
                // Restarts when the page, the time limit or restartTimer changes. It counts
                // playRemainingSec down once a second and, at zero, raises the same overlay as the
                // whole-test timer.
                LaunchedEffect(currentIndex, answerTime, restartTimer) {
                    if (answerTime <= 0) return@LaunchedEffect
                    while (playRemainingSec.intValue > 0) {
                        delay(1_000)
                        playRemainingSec.intValue -= 1
                    }
                    // Guards against a second notification when the effect relaunches with the
                    // counter already at 0.
                    if (!hasTimeUpNotified) {
                        hasTimeUpNotified = true
                        examFinished.value = true
                        onTimeUp()
                    }
                }
            }
        } else {
            // The intro step never shows or runs the countdown.
            isPlaying.value = false
        }

        // Active only once sub-questions exist; before that, system back behaves as usual.
        BackHandler(enabled = subQuestions.isNotEmpty()) {
            // Bottom sheet asking whether to leave. The callback below treats item index 0 as the
            // exit choice.
            val dlg = TcBottomDlg(
                mContext,
                rStr = "继续作答",
                title = "未完成作答\n确认退出吗？？",
                contxt = "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！"
            )
            dlg.mBottomItemClick = object : TcBottomDlg.BottomItemClick {
                override fun onBottomItemClick(v: View, index: Int) {
                    // 用户点击“退出作答”：保存本次作答记录并关闭页面；“继续作答”只关闭对话框
                    dlg.dismiss()
                    // Any index other than 0 means "keep answering", so only the dialog is closed.
                    if (index != 0) return
                    // Exit path: saves progress with answerType 0 and closes the screen on
                    // success.
                    submitAnswersAndFinish(
                        submitInProgress = submitInProgress,
                        onSubmitInProgressChange = { submitInProgress = it },
                        examStartTime = examStartTime,
                        questions = questions,
                        mAnswerList = mAnswerList,
                        answerType = 0,
                        bean = bean,
                        wrapper = wrapper,
                        context = context,
                        viewModel = viewModel,
                        finishAfterSubmit = true,
                    )
                }
            }
            // Shows the sheet with dragging disabled, so it can only be closed through its
            // buttons.
            XPopup.Builder(mContext)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {})
                .asCustom(dlg)
                .show()

        }

        // 使用 DisposableEffect 在 Composable 被销毁时停止播放器
        DisposableEffect(Unit) {
            // Stops the shared player when the screen leaves composition; otherwise audio would
            // keep playing after the page is gone.
            onDispose {
                clearMedia()
            }
        }


        // The answer content sits underneath; the time-up overlay is drawn on top of it when
        // shown.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // 最下层：答题内容
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title order: bean name, then the wrapper's non-blank questionTitle, then its
                // titleOrContent.
                val displayTitle = bean?.name ?: run {
                    val t = wrapper?.detail?.questionTitle ?: ""
                    if (t.isNotBlank()) t else (wrapper?.detail?.titleOrContent ?: "")
                }
                // With nothing loaded the activity just finishes. Otherwise the arrow behaves like
                // system back without the confirmation, saving with answerType 0 before closing.
                MyAppBar(displayTitle, backClick = {
                    if (subQuestions.isEmpty()) {
                        (context as? Activity)?.finish()
                    } else {
                        submitAnswersAndFinish(
                            submitInProgress = submitInProgress,
                            onSubmitInProgressChange = { submitInProgress = it },
                            examStartTime = examStartTime,
                            questions = questions,
                            mAnswerList = mAnswerList,
                            answerType = 0,
                            bean = bean,
                            wrapper = wrapper,
                            context = context,
                            viewModel = viewModel,
                            finishAfterSubmit = true,
                        )
                    }
                }){
                    // The countdown text appears in the app bar only while the per-question timer
                    // is active on the answer step.
                    if (isPlaying.value && step.intValue == 2) {
                        Text(text = playRecordText)
                    }
                }
                // Nothing below the app bar is drawn until there are sub-questions.
                if (subQuestions.isNotEmpty()) {
                    // Assigned during composition, so doType 1 never shows the intro step.
                    if (doType == 1 ) {
                        step.intValue = 2
                    }
                    when (step.intValue) {
                        1 -> {
                            // Prefers the parent question's type; falls back to the fType copied
                            // onto the sub-question.
                            val pageType = currentQuestion?.questionType ?: currentSubQuestion?.fType
                            // The intro's completion, timeout or error callback moves the screen
                            // to the answer step.
                            ListeningStep1(
                                detail = detail,
                                questionType = pageType,
                                onAudioComplete = {
                                    step.intValue = 2
                                }
                            )
                        }
                        2 -> {
                            // Submissions from the pager pass their own answerType and finish flag
                            // straight through to submitAnswersAndFinish.
                            ListeningStep2(
                                pagerState = pagerState,
                                imageUrl = audioUrl,
                                pageFilledWords = mAnswerList,
                                questionList = subQuestions,
                                scope = scope,
                                fromError = fromError,
                                wrongQuestion = wrapper,
                                onSubmitAnswers = { answerType, finishAfterSubmit ->
                                    submitAnswersAndFinish(
                                        submitInProgress = submitInProgress,
                                        onSubmitInProgressChange = { submitInProgress = it },
                                        examStartTime = examStartTime,
                                        questions = questions,
                                        mAnswerList = mAnswerList,
                                        answerType = answerType,
                                        bean = bean,
                                        wrapper = wrapper,
                                        context = context,
                                        viewModel = viewModel,
                                        finishAfterSubmit = finishAfterSubmit,
                                    )
                                },
                            )
                        }
                        else -> {}
                    }

                }
            }

            // Raised by either the whole-test countdown or the per-question countdown.
            if (examFinished.value) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(
                            Color.White, shape = RoundedCornerShape(
                                topStart = 24.dp, topEnd = 24.dp,
                                bottomStart = 0.dp, bottomEnd = 0.dp
                            )
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "Stop answering",
                        color = colorResource(R.color.c_141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "The answer time has expired",
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                        color = colorResource(R.color.c_141623),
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
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Closes the overlay, refills the current sub-question's time and bumps
                        // restartTimer so the timer effect launches again.
                        Button2(
                            text = "继续回答",
                            bg = colorResource(R.color.c_00cccf),
                            modifier = Modifier.weight(1f)
                        ) {
                            // 关闭当前遮罩、重新开始当前小题计时
                            examFinished.value = false
                            playRemainingSec.intValue = answerTime
                            hasTimeUpNotified = false
                            restartTimer += 1
                        }

                        // Final submission: answerType 1 with no finish here. The success handler
                        // opens the result page and finishes instead.
                        Button2(
                            text = "提交答案",
                            bg = colorResource(R.color.c_141623),
                            modifier = Modifier.weight(1f)
                        ) {
                            // 提交答案并进入结果页
                            submitAnswersAndFinish(
                                submitInProgress = submitInProgress,
                                onSubmitInProgressChange = { submitInProgress = it },
                                examStartTime = examStartTime,
                                questions = questions,
                                mAnswerList = mAnswerList,
                                answerType = 1,
                                bean = bean,
                                wrapper = wrapper,
                                context = context,
                                viewModel = viewModel,
                                finishAfterSubmit = false,
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Each call is wrapped separately, so a failing pause still lets stop run, and neither can
     * throw out of onDispose or a submit.
     */
    private fun clearMedia() {
        // Stop (do NOT release) the global AppPlayer instance
        runCatching { AppPlayer.instance().pause() }
        runCatching { if (AppPlayer.instance().isPlaying()) AppPlayer.instance().stop() }
    }


    /**
     * Builds one Answer per parent question from the shared answer list and sends it through the
     * view model. submitInProgress is the value captured at the caller's composition; only exit
     * submissions (finishAfterSubmit true) use it as a guard.
     */
    private fun submitAnswersAndFinish(
        submitInProgress: Boolean,
        onSubmitInProgressChange: (Boolean) -> Unit,
        examStartTime: Long,
        questions: List<QuestionWrapper>,
        mAnswerList: MutableList<ListeningAnswerItem>,
        answerType: Int,
        bean: QuestionBankListBean?,
        wrapper: QuestionWrapper?,
        context: Context,
        viewModel: XlxViewModel,
        finishAfterSubmit: Boolean,
    ) {
        // Audio is stopped before anything else, even when the call is dropped as a duplicate.
        clearMedia()
        // Blocks a repeat exit-save while one is pending. Final submissions are not gated by this
        // flag.
        if (finishAfterSubmit && submitInProgress) return
        if (finishAfterSubmit) {
            onSubmitInProgressChange(true)
        }

        // 将 Listening 的答案结构，统一映射到“Answer(questionId, qType, opId, answer)”
        val now = SystemClock.elapsedRealtime()
        // Whole seconds since the activity was created, truncated: 95,400 ms gives 95.
        val answerSec = ((now - examStartTime) / 1000).toInt()

        // One Answer per parent question, not per sub-question; the sub-answers are nested inside
        // it.
        val answerList = questions.map { qw ->
            val qid = qw.questionId
            val qType = qw.questionType ?: ""

            // 把本大题对应的子题答案都塞进 answer
            val subs = qw.detail.questions ?: emptyList()
            // Each sub-question becomes a {questionId, answer} entry. A sub-question missing from
            // the list is sent as "". Example: [{"questionId":12,"answer":"AC"}].
            val payloadList = subs.map { sub ->
                mapOf(
                    "questionId" to sub.questionId,
                    "answer" to (mAnswerList.firstOrNull { it.questionId == sub.questionId }?.answer ?: "")
                )
            }

            // Per-question time is always sent as 0; the elapsed time goes only into the request's
            // totalTime.
            Answer(
                questionId   = qid,
                questionType    = qType,
                useTime = 0,
                userAnswer   = GsonUtils.toJson(payloadList) // answer 是 JSON 字符串
            )
        }

        if (answerType == 1) {
            (context as? BaseComposeActivity)?.showLoadingDialog()
        }

        // The set id comes from the bank id, then the wrapper's questionId, then 0.
        val qid = (bean?.id ?: wrapper?.questionId ?: 0)

        val examType = "listening"

        // On success, a final submission opens the result page and closes this one, and exit saves
        // also close the screen. On failure, the loading dialog is dismissed and the exit flag is
        // cleared.
        viewModel.testSubmit(
            TestSubmitReq(answerType = answerType, answers = answerList, setId = qid, totalTime = answerSec, category = examType),
            onSuccess = {
                (context as? BaseComposeActivity)?.dismissLoadingDialog()
                Log.d("XlxListeningActivity", "提交成功")
                if (answerType == 1) {
                    // The whole server response is serialized and handed to
                    // XlxListeningDetailActivity as "submitRespJson".
                    val json = GsonUtils.toJson(it)
                    Log.e("XlxListeningActivity===>", json.toString())
                    val intent = Intent(context, XlxListeningDetailActivity::class.java)
                    intent.putExtra("submitRespJson", json)
                    // 传入标题：优先使用传入的 QuestionBankListBean 的 name，其次使用 wrapper 的 detail 标题
                    val displayTitle = bean?.name ?: run {
                        val t = wrapper?.detail?.questionTitle ?: ""
                        if (t.isNotBlank()) t else (wrapper?.detail?.titleOrContent ?: "")
                    }
                    intent.putExtra("title", displayTitle)
                    context.startActivity(intent)
                    (context as? Activity)?.finish()
                }
                if (finishAfterSubmit) {
                    (context as? Activity)?.finish()
                }
            },
            onFail = {
                Log.e("XlxWringActivity", "提交失败: $it")
                (context as? BaseComposeActivity)?.dismissLoadingDialog()
                if (finishAfterSubmit) {
                    // The flag is set only for exit submissions; clearing it lets a later back or
                    // app-bar tap save and close again.
                    onSubmitInProgressChange(false)
                }
            }
        )
    }
}

/**
 * 判断某道听力子题是否错题。
 * 用户答案格式：JSON 数组如 [{"questionId":1,"answer":"A"}]。
 */
private fun isSubQuestionWrong(
    wrapper: QuestionWrapper?,
    subQuestionId: Int,
    options: List<XlxOption>?
): Boolean {
    // Outside wrong-question mode there is no record to compare, so nothing is marked wrong.
    wrapper ?: return false
    // Builds a map from questionId to trimmed answer. Non-object entries and ids ≤ 0 are skipped,
    // and any parse failure yields an empty map.
    val userAnswerMap = runCatching {
        val arr = JSONArray(wrapper.userAnswer ?: "")
        buildMap<Int, String> {
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                val questionId = obj.optInt("questionId", -1)
                val answer = obj.optString("answer", "").trim()
                if (questionId > 0) put(questionId, answer)
            }
        }
    }.getOrDefault(emptyMap())
    // A sub-question absent from the record is compared as an empty selection.
    val rawUserAnswer = userAnswerMap[subQuestionId].orEmpty()
    // Accepts three formats: a JSON array, a comma-separated string, or concatenated letters split
    // one character at a time.
    val selected = runCatching {
        when {
            rawUserAnswer.startsWith("[") -> {
                val arr = JSONArray(rawUserAnswer)
                buildList {
                    for (i in 0 until arr.length()) add(arr.optString(i))
                }
            }
            rawUserAnswer.contains(",") -> rawUserAnswer.split(",")
            else -> rawUserAnswer.map { it.toString() }
        }
            .map {
                // Digits 1–4 are mapped to A–D and other values are uppercased, so "1,3" and "ac"
                // both become ["A","C"]. Blanks and duplicates are dropped afterwards.
                when (val raw = it.trim().uppercase()) {
                    "1" -> "A"
                    "2" -> "B"
                    "3" -> "C"
                    "4" -> "D"
                    else -> raw
                }
            }
            .filter { it.isNotBlank() }
            .distinct()
    }.getOrDefault(emptyList())
    // The correct keys are the tags of options flagged "1", ordered by sortOrder.
    val correctKeys = options.orEmpty()
        .filter { it.isCorrect == "1" }
        .sortedBy { it.sortOrder }
        .map { it.optionTag }
    // A positional list comparison: ["A","C"] against correct A and C is not wrong, and an empty
    // selection against any correct option is wrong.
    return selected != correctKeys
}

/**
 * Wraps one wrapper as single-question QuestionData. Parent type, id, content, title and
 * dailyLifeId are copied onto each sub-question object in place, because the screen finds a
 * sub-question's parent through fId.
 */
private fun QuestionWrapper.toListeningQuestionData(): QuestionData {
    val items = listOf<QuestionWrapper>(this)
    return QuestionData(items, 0).apply {
        val flatQuestions = mutableListOf<SubQuestion>()
        items.forEach { item ->
            item.detail.questions?.let {
                if (it.isNotEmpty()) {
                    it.forEach { q ->
                        q.fType = item.questionType
                        q.fId = item.questionId
                        q.detail_questionContent = item.detail.questionContent ?: ""
                        q.detail_questionTitle = item.detail.questionTitle ?: ""
                        q.detail_dailyLifeId = item.detail.dailyLifeId ?: -1
                    }
                }
                // An empty sub-question list adds nothing, which leaves the pager with zero pages.
                flatQuestions.addAll(it)
            }
        }
        subQuestions = flatQuestions
        // The whole-test countdown reads this sum of detail.answerTime; a missing value counts as
        // 0.
        totalTime_ = questions.sumOf { it.detail.answerTime ?: 0 }
    }
}
//听力
@Composable
internal fun ListeningStep1(detail: Detail? = null, questionType: String? = null, onAudioComplete: () -> Unit) {
    // The intro plays the parent's audioUrl, separate from any per-sub-question audio.
    val audioUrl = detail?.audioUrl
    // A non-blank title wins. Otherwise "dialogue" or "answer" types get a fixed heading, and
    // every other type shows none.
    val title = detail?.questionTitle?.takeIf { it.isNotBlank() }
        ?: if (questionType == "dialogue" || questionType == "answer") "Listen to a conversation" else null

    // 重要优化：在 Compose 层对同一个音频，保持同一个 PlayerListener 实例（避免重组导致播放器每次都重播）
    val listener = remember(audioUrl) {
        // Completion, timeout and error all advance to the answer step, so a failed load cannot
        // leave the user stuck on the intro.
        object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) { mediaPlayer?.start() }
            override fun Loading(mediaPlayer: AppMediaPlay?, timeSecond: Int) {}
            override fun onCompletion(mediaPlayer: AppMediaPlay?) { onAudioComplete() }
            override fun onTimeOut() { onAudioComplete() }
            override fun onError() { onAudioComplete() }

        }
    }

    // Keyed on the URL and detail id; whatever was playing before is stopped first.
    LaunchedEffect(audioUrl, detail?.id) {
        // 进入步骤1后自动播放，播放结束自动进入步骤2（由 listener 回调触发）
        runCatching { AppPlayer.instance().stop() }
        // Without audio, the intro is skipped at once.
        if (!audioUrl.isNullOrBlank()) {
            // 使用无计时器方法，适用于需要跟随 onCompletion 推进页面的场景
            AppPlayer.instance().playByUrlNoTimer(audioUrl, listener)
        } else {
            // 无音频时直接进入步骤2
            onAudioComplete()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed top gap pushes the title and image toward the middle of the screen.
        Spacer(modifier = Modifier.height(190.dp))

        // 听力标题文案：在图片上方展示，若无则不展示
        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 28.dp),
                color = colorResource(R.color.c_141623),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // The intro image comes from the same detail as the audio.
        AsyncImage(
            model = detail?.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 20.dp)
                .size(200.dp, 160.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Pages through the sub-questions with buttons only, plays each page's audio, and writes each
 * page's selection into the shared answer list. The last page's button triggers the final
 * submission.
 */
@Composable
internal fun ListeningStep2(
    pagerState: PagerState,
    imageUrl: String?,
    pageFilledWords: MutableList<ListeningAnswerItem>,
    questionList: List<SubQuestion>,
    scope: CoroutineScope,
    fromError: String?,
    wrongQuestion: QuestionWrapper? = null,
    viewModel: XlxViewModel = viewModel(),
    onSubmitAnswers: (index: Int, showDialog: Boolean) -> Unit
) {
    // With a single sub-question both flags are true, so only one full-width "提交答案" button is
    // shown.
    val isFirst = pagerState.currentPage == 0
    val isLast = pagerState.currentPage == questionList.lastIndex

    // 自动播放当前子题音频
    val currentAudio = questionList[pagerState.currentPage].audioUrl
    // Remembered per audio URL. Only LoadSuccess acts; completion does not advance the page.
    val playerListener = remember(currentAudio) {
        object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) { mediaPlayer?.start() }
            override fun Loading(mediaPlayer: AppMediaPlay?, timeSecond: Int) {}
            override fun onCompletion(mediaPlayer: AppMediaPlay?) {}
            override fun onTimeOut() {}
            override fun onError() {}
        }
    }
    // Runs on every page change: a page without audio stops the shared player, otherwise playback
    // starts off the main thread.
    LaunchedEffect(currentAudio, pagerState.currentPage) {
        if (currentAudio.isNullOrBlank()) {
            // 没有音频，直接停止实例
            runCatching { AppPlayer.instance().stop() }
        } else {
            withContext(Dispatchers.IO) {
                AppPlayer.instance().playByUrl(currentAudio, playerListener)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Swiping is disabled, so pages change only through the buttons. The off-screen page count
        // equals the list size, so every page stays composed.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = questionList.size,
            userScrollEnabled = false
        ) { page ->
            ListeningPage(
                pageFilledWords = pageFilledWords,
                question = questionList[page],
                imageUrl = imageUrl,
                fromError = fromError,
                wrongQuestion = wrongQuestion,
                viewModel = viewModel,
                onFilledWordsChanged = { newWords ->
                    // 记录当前子题最后一次提交的填写内容（用于整体提交）
                    val sub = questionList[page]
                    val item = pageFilledWords.find { it.questionId == sub.questionId }
                    if (item != null) {
                        // Stored as the keys joined together, e.g. ["A","C"] becomes "AC", the
                        // string that submitAnswersAndFinish later sends.
                        item.answer = newWords.joinToString("")
                    } else {
                        // Adds an entry when no item with this questionId exists yet.
                        ListeningAnswerItem(
                            questionId = sub.questionId,
                            answer = newWords.joinToString("")
                        ).let { pageFilledWords.add(it) }
                    }
                }
            )
        }

        // Floating next/previous button at bottom
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
            horizontalArrangement = if (isFirst) Arrangement.Start else Arrangement.spacedBy(15.dp),
            verticalAlignment = if (isFirst) Alignment.Top else Alignment.CenterVertically
        ) {
            // The first page has no "上一题", so one button fills the row.
            if (isFirst) {
                // Single button: 下一题/提交答案
                Button2(
                    text = if (isLast) "提交答案" else "下一题",
                    bg = colorResource(R.color.c_141623),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (isLast) {
                            // 最后一题：提交所有答案
                            onSubmitAnswers(1, false)
                        } else {
                            // Advances one page; the page-change effect above then plays the new
                            // page's audio.
                            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    }
                )
            } else {
                // Two buttons 50/50 with 15dp spacing
                Button2(
                    text = "上一题",
                    bg = colorResource(R.color.c_00cccf),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                    }
                )
                Button2(
                    text = if (isLast) "提交答案" else "下一题",
                    bg = colorResource(R.color.c_141623),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        if (isLast) {
                            // 最后一题：提交所有答案
                            onSubmitAnswers(1, false)
                        } else {
                            // Same forward step as the single-button layout.
                            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows one sub-question: image, prompt, optional wrong badge and option selector. It reports
 * selection changes upward and opens a word-lookup sheet on long-press.
 */
@Composable
private fun ListeningPage(
    pageFilledWords: List<ListeningAnswerItem>,
    question: SubQuestion,
    imageUrl: String?,
    fromError: String?,
    wrongQuestion: QuestionWrapper? = null,
    viewModel: XlxViewModel = viewModel(),
    onFilledWordsChanged: (List<String>) -> Unit = {}
) {
    // pre-filled from pageFilledWords for this question if exists
    val initialItem = pageFilledWords.find { it.questionId == question.questionId }
    // Seeds the selection from the stored answer string; with no stored item the selection starts
    // empty.
    val initialSelected = initialItem?.answer?.split("") ?: emptyList()
    // Keyed on the sub-question, so later edits to the shared list do not reseed the selection
    // while this page stays composed.
    val selectedKeys = remember(question) { mutableStateOf(initialSelected) }

    // State for the word sheet is local to the page and is lost when the page leaves composition.
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Updates the local selection and pushes it up to ListeningStep2, which stores it as the
    // answer string.
    val onSelect: (List<String>) -> Unit = {
        selectedKeys.value = it
        onFilledWordsChanged(it)
    }

    // A long-press opens the sheet in a loading state and clears the previous word's data before
    // the lookup starts.
    val onClickWord: (String) -> Unit = { word ->
        selectedWord.value = word
        showWordSheet.value = true
        wordLoading.value = true
        wordBean.value = null
        viewModel.findByWord(word, object : MyHttpCallBack<BWordBean>() {
            override fun onSuccess(data: BWordBean?, msg: String?) {
                // A reply for an earlier word is dropped.
                if (selectedWord.value != word) return
                wordLoading.value = false
                wordBean.value = data
            }

            override fun onFail(msg: String?) {
                // A failure for the current word only ends loading; wordBean stays null.
                if (selectedWord.value != word) return
                wordLoading.value = false
            }
        })
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        // The parent's image is preferred; the sub-question's own image is used only when that is
        // null or empty.
        AsyncImage(
            model = if (imageUrl?.isNotEmpty() == true) imageUrl else question.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 20.dp)
                .size(200.dp, 160.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )

        // 添加间距
        Spacer(modifier = Modifier.height(50.dp))

        question.questionContent?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                color = colorResource(R.color.c_141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
        // The red "错题" badge appears only in wrong-question mode and when the saved answer differs
        // from the correct keys.
        if (fromError == "1" && isSubQuestionWrong(wrongQuestion, question.questionId, question.options)) {
            Text(
                text = "错题",
                modifier = Modifier
                    .padding(6.dp)
                    .background(Color(0x1AFF2D2D), shape = RoundedCornerShape(6.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color(0xFFFF2D2D),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // A missing questionType is passed as "1".
        MultiSelectComponent(
            options = question.options ?: listOf(),
            selectedKeys = selectedKeys.value,
            onSelectionChange = onSelect,
            questionType = question.questionType ?: "1",
            onWordLongPress = onClickWord
        )
        if (showWordSheet.value) {
            // Dismissing the sheet clears the flag; the loaded word data stays in state until the
            // next long-press resets it.
            GeManBottomDlg(sheetState, { showWordSheet.value = false }, Color.White) {
                WordInfoSheetContent(
                    selectedWord.value,
                    wordLoading.value,
                    wordBean.value,
                    viewModel
                )
            }
        }
    }
}
