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

class XlxListeningActivity : BaseComposeActivity() {

    var fromError: String = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "1" selects the wrapper path; any other value, or a missing extra, loads the question
        // bank bean.
        fromError = intent.getStringExtra("fromError") ?: "0"
        val doType = intent.getIntExtra("doType", -1)
        // 进入页面的时间点，用于计算作答耗时
        val examStartMs = SystemClock.elapsedRealtime()
        // ✅ 兼容错题本传入 QuestionWrapper（fromError=1）
        if (fromError == "1") {
            // A missing extra becomes an empty string before parsing.
            val json = intent.getStringExtra("beanJson") ?: ""
            val wrapper = GsonUtils.fromJson(json, QuestionWrapper::class.java)
            setContent { XlxListeningAnswerScreen("1",doType, wrapper = wrapper, examStartTime = examStartMs, onTimeUp = {}) }
        } else {
            val json = intent.getStringExtra("beanJson") ?: ""
            val bean = GsonUtils.fromJson(json, QuestionBankListBean::class.java)
            setContent { XlxListeningAnswerScreen("0",doType, bean = bean, examStartTime = examStartMs, onTimeUp = {}) }
        }

    }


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

        // The server fetch is keyed on the bank id. In the mistake-book path (fromError "1") no
        // request is made and the wrapper supplies the data.
        val questionBankId = bean?.id
        LaunchedEffect(questionBankId, fromError) {
            if (fromError != "1") {
                bean?.let { viewModel.getQuestionData(it.id) }
            }
        }
        val dataFromServer by viewModel.mQuestionData.observeAsState()

        // ✅ 错题本：把 QuestionWrapper 转成 QuestionData
        val dataFromWrapper = remember(wrapper) {
            if (wrapper != null) toListeningQuestionData(wrapper) else null
        }

        // ✅ 适配：优先使用传入的 QuestionWrapper（fromError="1"）
        val mQuestionData = if (fromError == "1") dataFromWrapper else dataFromServer
        val questions = mQuestionData?.questions ?: emptyList()
        val subQuestions = mQuestionData?.subQuestions ?: emptyList()
        // pageCount is a lambda, so the pager follows subQuestions as data loads.
        val pagerState = rememberPagerState(initialPage = 0, pageCount = { subQuestions.size })
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        // 退出提交中标记，防止重复提交
        var submitInProgress by remember { mutableStateOf(false) }

        // ===============================
        // Listening 倒计时逻辑
        // ===============================
        val totalSeconds = (mQuestionData?.totalTime_ ?: 0).coerceAtLeast(0)
        // Keyed by totalSeconds so that when server data arrives, the countdown restarts from the
        // new total. examFinished below is recreated as false at the same time.
        var remainingSeconds by remember(totalSeconds) { mutableStateOf(totalSeconds) }
        val examFinished = remember(totalSeconds) { mutableStateOf(false) }

        // Keyed on remainingSeconds, so each decrement restarts this effect. In practice it ticks
        // once per key change. When totalTime_ is missing or 0, the loop is skipped and
        // examFinished is set on the first run.
        LaunchedEffect(remainingSeconds, totalSeconds) {
            while (remainingSeconds > 0) {
                delay(1_000)
                remainingSeconds -= 1
            }
            // 到点：显示时间到提示
            examFinished.value = true
        }

        // 题库记录 -> 回填已保存的答案（answerType = 0）
        val initialAnswers = remember(bean?.record, doType) {
            (bean?.record ?: emptyList())
                .asSequence()
                .filter { it.answerType == 0 }
                .flatMap { it.parseSavedQuestionAnswers().asSequence() }
                .associate { it.questionId to it.answer }
        }

        // initialAnswers holds one entry per questionId, because associate keeps the last record's
        // answer on duplicates. A re-answered sub-question therefore counts once.
        val answeredCount = remember(initialAnswers) {
            initialAnswers.values.count { it.isNotBlank() }
        }

        // Counts saved non-blank answers against the sub-question count. doType 3 never jumps,
        // matching the blank answers it starts with.
        LaunchedEffect(subQuestions.size, answeredCount, doType) {
            // 已全部作答时滚动到末页
            if (doType != 3 && answeredCount >= subQuestions.size && subQuestions.isNotEmpty()) {
                delay(150)
                // subQuestions.size is one past the last page index. The pager clamps it, so the
                // pager ends on the last page.
                pagerState.scrollToPage(subQuestions.size)
            }
        }

        // Built once per subQuestions list. User edits live here, and submissions read from this
        // list, not from initialAnswers.
        val mAnswerList = remember(subQuestions) {
            mutableStateListOf<ListeningAnswerItem>().apply {
                subQuestions.forEach { questionItem ->
                    // doType == 3 时不回填已保存的答案
                    if (doType == 3) {
                        add(ListeningAnswerItem("", questionItem.questionId))
                    } else {
                        val answer = initialAnswers[questionItem.questionId] ?: ""
                        add(ListeningAnswerItem(answer, questionItem.questionId))
                    }
                }
            }
        }

        val currentIndex = pagerState.currentPage

        // 当前 subQuestion
        val currentSubQuestion: SubQuestion? = subQuestions.getOrNull(currentIndex)

        // 找到对应的大题 (QuestionWrapper)
        val currentQuestion = questions.firstOrNull { it.questionId == currentSubQuestion?.fId }
            ?: questions.firstOrNull()

        val detail = currentQuestion?.detail
        val audioUrl: String = detail?.imageUrl ?: ""

        val answerTime = currentSubQuestion?.answerTime ?:   0
        // These three states are keyed by answerTime, not by page. Moving to a sub-question with
        // the same answerTime keeps the remaining seconds and the notified flag. A different
        // answerTime resets them.
        val isPlaying = remember(answerTime) { mutableStateOf(answerTime>0) } // 是否正在计时
        val playRemainingSec = rememberSaveable(answerTime) { mutableIntStateOf(answerTime) } // 当前小题剩余作答时长
        var hasTimeUpNotified by rememberSaveable(answerTime) { mutableStateOf(false) }


        var restartTimer by rememberSaveable { mutableIntStateOf(0) }
        // 1: 引导页，2: 作答页
        val step = remember(currentQuestion?.questionId) { mutableIntStateOf(1) }
        // Formats minutes and seconds, e.g. 125 s -> "02:05".
        val playRecordText: String = String.format("%02d:%02d", playRemainingSec.intValue / 60, playRemainingSec.intValue % 60)


        if (step.intValue == 2) {
            isPlaying.value = answerTime > 0
            if (isPlaying.value) {
                // restartTimer is a key so that "继续回答" relaunches this loop after it resets
                // playRemainingSec. Changing page also relaunches it, but the count continues from
                // the current playRemainingSec.
                LaunchedEffect(currentIndex, answerTime, restartTimer) {
                    if (answerTime <= 0) return@LaunchedEffect
                    while (playRemainingSec.intValue > 0) {
                        delay(1_000)
                        playRemainingSec.intValue -= 1
                    }
                    // Makes onTimeUp and the overlay fire once per countdown. The flag is cleared
                    // again only by "继续回答".
                    if (!hasTimeUpNotified) {
                        hasTimeUpNotified = true
                        examFinished.value = true
                        onTimeUp()
                    }
                }
            }
        } else {
            isPlaying.value = false
        }

        // Disabled while there are no sub-questions, so the default back action just closes the
        // page.
        BackHandler(enabled = subQuestions.isNotEmpty()) {
            val dlg = TcBottomDlg(
                mContext,
                leftText = "继续作答",
                title = "未完成作答\n确认退出吗？？",
                content = "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！"
            )
            dlg.setMBottomItemClick(object : TcBottomDlg.BottomItemClick {
                override fun onClick() {
                    // 用户点击“退出作答”：保存本次作答记录并关闭页面
                    dlg.dismiss()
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
            })
            XPopup.Builder(mContext)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {})
                .asCustom(dlg)
                .show()

        }

        // 使用 DisposableEffect 在 Composable 被销毁时停止播放器
        DisposableEffect(Unit) {
            // Runs when this screen leaves composition, so leaving the page always stops playback.
            onDispose {
                clearMedia()
            }
        }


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
                // Bean name first. The wrapper's questionTitle is used only when non-blank, then
                // titleOrContent.
                val displayTitle = bean?.name ?: run {
                    val t = wrapper?.detail?.questionTitle ?: ""
                    if (t.isNotBlank()) t else (wrapper?.detail?.titleOrContent ?: "")
                }
                MyAppBar(displayTitle, bClick = {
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
                    if (isPlaying.value && step.intValue == 2) {
                        Text(text = playRecordText)
                    }
                }
                if (subQuestions.isNotEmpty()) {
                    // doType 1 forces the answer page on every composition, so the guide page is
                    // never shown.
                    if (doType == 1 ) {
                        step.intValue = 2
                    }
                    when (step.intValue) {
                        1 -> {
                            val pageType = currentQuestion?.questionType ?: currentSubQuestion?.fType
                            ListeningStep1(
                                detail = detail,
                                pageType = pageType,
                                onBegin = {
                                    step.intValue = 2
                                }
                            )
                        }
                        2 -> {
                            ListeningStep2(
                                pagerState = pagerState,
                                audioUrl = audioUrl,
                                mAnswerList = mAnswerList,
                                subQuestions = subQuestions,
                                scope = scope,
                                fromError = fromError,
                                currentQuestion = wrapper,
                                onSubmit = { answerType, finishAfterSubmit ->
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

            // The overlay covers the content but keeps the answers. Submitting from it sends
            // answerType 1 and opens the result page.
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
                        Button2(
                            text = "继续回答",
                            backgroundColor = colorResource(R.color.c_00cccf),
                            modifier = Modifier.weight(1f)
                        ) {
                            // 关闭当前遮罩、重新开始当前小题计时
                            examFinished.value = false
                            playRemainingSec.intValue = answerTime
                            hasTimeUpNotified = false
                            restartTimer += 1
                        }

                        Button2(
                            text = "提交答案",
                            backgroundColor = colorResource(R.color.c_141623),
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
     * Player errors are swallowed so that disposal and submission still continue. stop runs only
     * if pause left it playing.
     */
    private fun clearMedia() {
        // Stop (do NOT release) the global AppPlayer instance
        runCatching { AppPlayer.instance().pause() }
        runCatching { if (AppPlayer.instance().isPlaying()) AppPlayer.instance().stop() }
    }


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
        // Runs before the guard, so audio stops even when a repeated exit tap returns early.
        clearMedia()
        // Only exit submissions (finishAfterSubmit = true) are de-duplicated by this flag. A final
        // submission with finishAfterSubmit = false always goes through, so its repeat taps are
        // not blocked here.
        if (finishAfterSubmit && submitInProgress) return
        if (finishAfterSubmit) {
            onSubmitInProgressChange(true)
        }

        // 将 Listening 的答案结构，统一映射到“Answer(questionId, qType, opId, answer)”
        val now = SystemClock.elapsedRealtime()
        // Integer division truncates, e.g. 95,400 ms elapsed -> 95 s. elapsedRealtime is
        // unaffected by wall-clock changes.
        val answerSec = ((now - examStartTime) / 1000).toInt()

        // Every big question yields one Answer, even with no input. Each one carries a JSON list
        // of {"questionId", "answer"} for its sub-questions. Sub-questions with no entry in
        // mAnswerList are sent as "".
        val answerList = questions.map { qw ->
            val qid = qw.questionId
            val qType = qw.questionType ?: ""

            // 把本大题对应的子题答案都塞进 answer
            val subs = qw.detail.questions ?: emptyList()
            val payloadList = subs.map { sub ->
                mapOf(
                    "questionId" to sub.questionId,
                    "answer" to (mAnswerList.firstOrNull { it.questionId == sub.questionId }?.answer ?: "")
                )
            }

            Answer(
                questionId   = qid,
                qType    = qType,
                opId = 0,
                answer   = GsonUtils.toJson(payloadList) // answer 是 JSON 字符串
            )
        }

        // Only the final submission (answerType 1) shows the loading dialog. Both callbacks
        // dismiss it.
        if (answerType == 1) {
            (context as? BaseComposeActivity)?.showLoadingDialog()
        }

        // Uses the bank id if a bean was passed, then the wrapper's question id, then 0.
        val qid = (bean?.id ?: wrapper?.questionId ?: 0)

        val examType = "listening"

        viewModel.testSubmit(
            TestSubmitReq(doType = answerType, answerList = answerList, qid = qid, answerTime = answerSec, type = examType),
            success = {
                (context as? BaseComposeActivity)?.dismissLoadingDialog()
                Log.d("XlxListeningActivity", "提交成功")
                if (answerType == 1) {
                    // The whole response is forwarded as JSON for the detail page to parse.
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
            load = {
                Log.e("XlxWringActivity", "提交失败: $it")
                (context as? BaseComposeActivity)?.dismissLoadingDialog()
                if (!finishAfterSubmit) {
                    // The flag is cleared only for submissions not meant to finish the page. This
                    // re-enables later attempts.
                    onSubmitInProgressChange(false)
                }
            }
        )
    }
}
