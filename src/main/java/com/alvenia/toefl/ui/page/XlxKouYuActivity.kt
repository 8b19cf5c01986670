/*
 * Runs a speaking test: spoken questions are played, the learner's reply to each is recorded and
 * uploaded, and the uploaded URLs are submitted together as one answer. XlxKouYuActivity parses a
 * QuestionBankListBean from the intent and hands it to XlxKouYuScreen, which asks XlxViewModel to
 * generate the questions and observes mQuestionData. When the set has an intro audio and doType is
 * not 1, KouYuStep1 plays that audio first; otherwise KouYuStep2 starts at once. Leaving early by
 * the back gesture or the app bar submits the answers gathered so far with answerType 0.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.utils.RecorderUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.BWordBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.delay
import java.io.File
import com.alvenia.toefl.ui.view.MyAppBar

class XlxKouYuActivity : BaseComposeActivity() {
    lateinit var questionBean: QuestionBankListBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if beanJson is missing from the intent; doType falls back to -1, which the
        // screen treats like any value other than 1.
        val beanJson = intent.getStringExtra("beanJson")!!
        val doType = intent.getIntExtra("doType", -1)
        questionBean = GsonUtils.fromJson(beanJson, QuestionBankListBean::class.java)
        // Elapsed-realtime clock, read once here, is the start point for every totalTime sent
        // later, so the time spent in the intro step is included.
        val enterTime = SystemClock.elapsedRealtime()
        setContent { XlxKouYuScreen(doType, questionBean,enterTime) }
    }
}

@Composable
fun XlxKouYuScreen(doType: Int, bean: QuestionBankListBean, enterActivityMs: Long, model: XlxViewModel = viewModel()) {
    val context = LocalContext.current
    // Keyed on the set id, so generation is requested once for this set rather than on every
    // recomposition; the questions come back through mQuestionData.
    LaunchedEffect(bean.id) {
        model.generate(bean.id, "speaking", doType, bean.record)
    }

    val questionData by model.mQuestionData.observeAsState()
    var currentStep by remember { mutableStateOf(1) } // 1: Step1题目讲解, 2: Step2问答
    // A single recorder is remembered for the whole screen and passed into KouYuStep2, so
    // clearMedia here can stop a recording started there.
    val util = remember { RecorderUtil() }
    //继续作答时已保存的答案数
    val size = if (doType == 1) {
        // The count is taken only when doType is 1 and the first record has answerType 0; every
        // other case gives 0 and KouYuStep2 starts at the first question. For example, a first
        // record holding 2 saved answers makes KouYuStep2 open on the third question.
        val record = bean.record
        if (record.isNotEmpty()) {
            val bean = record.first()
            if (bean.answerType == 0) {
                bean.parseSavedQuestionAnswers().size
            } else 0
        } else 0
    } else 0
    // If context is not an XlxKouYuActivity this is null and every activity?.finish() below is
    // skipped.
    val activity = context as? XlxKouYuActivity
    var isExitSubmitting by remember { mutableStateOf(false) }
    // Stops a running recording, then pauses and stops the shared AppPlayer. Any Throwable from
    // the player is swallowed so it cannot interrupt the exit path or disposal.
    fun clearMedia() {
        if (util.isRecording) util.stopRecording()
        try {
            AppPlayer.instance().pause()
        } catch (_: Throwable) {
        }
        try {
            if (AppPlayer.instance().isPlaying) AppPlayer.instance().stop()
        } catch (_: Throwable) {
        }
    }
    // Submits the sub-questions that already have an uploaded answer, then finishes the activity.
    // isExitSubmitting is set here and never cleared, so a second back press or app bar tap
    // returns at once. When nothing has been answered yet, the activity just finishes without
    // sending a request.
    fun submitOnExitAndFinish(answerType: Int) {
        if (isExitSubmitting) return
        isExitSubmitting = true
        clearMedia()
        // 收集当前页已回答的数据
        val questions = questionData?.questions?.firstOrNull()?.detail?.questions.orEmpty()
        // Each answered sub-question becomes a map of its questionId and its answer URL. The list
        // is serialized to JSON and sent as the userAnswer of a single Answer, keyed by the first
        // sub-question's fId.
        val list = questions.mapNotNull {
            if (TextUtils.isEmpty(it.myUserAnswer)) null
            else mapOf("questionId" to it.questionId, "answer" to it.myUserAnswer)
        }
        if (list.isEmpty()) {
            activity?.finish()
        } else {
            val mBaseComposeActivity = context as? BaseComposeActivity
            // The loading dialog is tied to answerType 1 only; both callers in this screen pass 0.
            if (answerType == 1) {
                mBaseComposeActivity?.showLoadingDialog()
            }
            // Whole seconds since onCreate, truncated; entering at 10,000 ms and leaving at 95,500
            // ms gives 85.
            val ansTime = ((SystemClock.elapsedRealtime() - enterActivityMs) / 1000).toInt()
            // fType uses the first sub-question's fType, falls back to its questionType and then
            // to empty text; fId falls back to 0.
            val fType = questions.firstOrNull()?.fType ?: (questions.firstOrNull()?.questionType ?: "")
            val fId = questions.firstOrNull()?.fId ?: 0
            val req = TestSubmitReq(answerType = answerType,
                answers = listOf(Answer(questionId = fId,
                    questionType = fType,
                    useTime = 0,
                    userAnswer = GsonUtils.toJson(list))),
                setId = bean.id,
                totalTime = ansTime,
                category = "speaking")
            // The success and failure callbacks both finish the activity, so leaving never waits
            // on a retry.
            model.testSubmit(req, {
                if (answerType == 1) {
                    mBaseComposeActivity?.showLoadingDialog()
                }
                activity?.finish()
            }, {
                if (answerType == 1) {
                    mBaseComposeActivity?.showLoadingDialog()
                }
                activity?.finish()
            })
        }
    }
    // Intercepts the system back gesture with a confirmation dialog; any position other than 0
    // only dismisses the dialog and the test carries on.
    BackHandler(enabled = true) {
        XPopup.Builder(context).enableDrag(false).hasShadowBg(true).setPopupCallback(object :
            SimpleCallback() {}).asCustom(
            TcBottomDlg(context,
                rStr = "继续作答",
                title = "未完成作答\n确认退出吗？？",
                contxt = "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！").apply {
                mBottomItemClick = object : TcBottomDlg.BottomItemClick {
                    override fun onBottomItemClick(v: android.view.View, position: Int) {
                        dismiss()
                        // 0 is the left button, 确认退出: the answers are saved as progress.
                        if (position == 0) {
                            submitOnExitAndFinish(0)
                        }
                    }
                }
            }
        ).show()
    }
    // Keyed on Unit, so clearMedia runs only when the screen leaves composition, stopping playback
    // and recording with it.
    DisposableEffect(Unit) {
        onDispose { clearMedia() }
    }
    Column(modifier = Modifier .fillMaxSize() .background(Color(0xFFF3F3F3)) .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The app bar's back button submits and exits directly, without the dialog that the system
        // back gesture shows.
        MyAppBar(title = bean.name, onBack = {
            submitOnExitAndFinish(0)//退出提交逻辑
        })
        val data = questionData
        if (data != null) {
            // Only the first wrapper is used; its detail supplies the intro audio, the title and
            // the list of sub-questions.
            val wrapper = data.questions[0]
            val audioUrl = wrapper.detail.audioUrl
            val questionTitle = wrapper.detail.questionTitle

            // Step 1 needs a non-empty intro audioUrl and is skipped when resuming (doType 1);
            // KouYuStep1's !! on audioUrl depends on this check.
            val shouldShowStep1Layout =
                !TextUtils.isEmpty(audioUrl) && doType != 1
            if (shouldShowStep1Layout) {
                // currentStep starts at 1 and changes to 2 only from KouYuStep1's completion
                // callback; nothing sets it back to 1.
                when (currentStep) {
                    1 -> KouYuStep1(wrapper, questionTitle ?: "", model) {
                        currentStep = 2
                    }

                    // Both KouYuStep2 calls get the same recorder and the onCreate time, so the
                    // total time sent on submit also counts the intro step.
                    2 -> KouYuStep2(doType, size, wrapper.detail.questions ?: emptyList(), bean.id, enterActivityMs, model, util)
                }
            } else {
                KouYuStep2(doType, size, wrapper.detail.questions ?: emptyList(), bean.id, enterActivityMs, model, util)
            }
        }
    }
}

/**
 * Plays the intro audio once while showing the title and an image; when playback completes,
 * onAudioComplete hands control back to the parent. A tap on the title underlines the word under
 * the finger. A long press looks the word up through model.queryWord and shows the result in a
 * bottom sheet. Both gestures turn the touch point into a character offset using the
 * TextLayoutResult saved by onTextLayout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun KouYuStep1(oneQuestionWrapper: QuestionWrapper, questionTitle: String, model: XlxViewModel, onAudioComplete: () -> Unit, ) {
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    // skipPartiallyExpanded makes the word sheet open fully instead of stopping halfway.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // 高亮相关状态（仅在交互后展示）
    var highlightStartIndex by remember(questionTitle) { mutableStateOf(-1) }  // 高亮开始索引，-1表示无高亮
    var highlightEndIndex by remember(questionTitle) { mutableStateOf(-1) }    // 高亮结束索引，-1表示无高亮
    // This state and the two highlight indices are keyed on questionTitle, so a new title drops
    // the old highlight and the old layout.
    val layoutResultState = remember(questionTitle) { mutableStateOf<TextLayoutResult?>(null) }

    // 用于渲染带下划线高亮的 AnnotatedString（仅在交互后生效）
    val annotatedString = remember(questionTitle, highlightStartIndex, highlightEndIndex) {
        buildAnnotatedString {
            // Any out-of-range or empty span falls back to plain text, so the -1 defaults never
            // reach substring.
            if (highlightStartIndex < 0 || highlightStartIndex >= questionTitle.length ||
                highlightEndIndex < 1 || highlightEndIndex > questionTitle.length ||
                highlightStartIndex >= highlightEndIndex) {
                // 无高亮时，显示完整字符串
                append(questionTitle)
            } else {
                // 有高亮时，前半部分
                append(questionTitle.substring(0, highlightStartIndex))
                // 高亮部分：下划线（无填充）
                pushStyle(
                    SpanStyle(
                        color = Color(0xFF00CCCF),
                        textDecoration = TextDecoration.Underline
                    )
                )
                append(questionTitle.substring(highlightStartIndex, highlightEndIndex))
                pop()
                // 后半部分
                append(questionTitle.substring(highlightEndIndex))
            }
        }
    }

    // 进入 Step1 自动播放一次
    LaunchedEffect(Unit) {
        // Keyed on Unit, so playback starts once each time step 1 enters composition; the !!
        // assumes the parent only shows this step when audioUrl is non-empty.
        AppPlayer.instance().playByUrlNoTimer(oneQuestionWrapper.detail.audioUrl!!, object : PlayerListener {
            override fun onComplete() {
                // 播放结束，通知父组件进入 Step2
                onAudioComplete()
            }
        })
    }

    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // 标题和题目标题
        Spacer(modifier = Modifier.height(112.dp))
        // 题目标题（支持点击高亮单词 + 长按查询单词）
        // 使用 pointerInput 检测长按和点击
        Text(
            text = annotatedString,
            color = Color(0xFF141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            modifier = Modifier .padding(horizontal = 16.dp).pointerInput(questionTitle) {
                    detectTapGestures(
                        onLongPress = { offset ->
                            // 检测长按了哪个单词并查询
                            val layout = layoutResultState.value
                            if (layout != null) {
                                val clickedIndex = layout.getOffsetForPosition(offset)
                                // 找到点击位置对应的单词
                                var wordStart = clickedIndex
                                var wordEnd = clickedIndex
                                // 向前找单词开始（直到遇到空格或特殊字符）
                                while (wordStart > 0 && questionTitle[wordStart - 1].isLetterOrDigit()) {
                                    wordStart--
                                }
                                // 向后找单词结束（直到遇到空格或特殊字符）
                                while (wordEnd < questionTitle.length && questionTitle[wordEnd].isLetterOrDigit()) {
                                    wordEnd++
                                }

                                if (wordStart < wordEnd) {
                                    val word = questionTitle.substring(wordStart, wordEnd).trim()
                                    if (word.isNotEmpty()) {
                                        // 保存选中的单词，然后显示底部框并查询
                                        selectedWord = word
                                        // The old wordBean is cleared and loading set before the
                                        // request, so the sheet shows a loading state rather than
                                        // the previous word's data.
                                        showWordSheet = true
                                        wordLoading = true
                                        wordBean = null
                                        model.queryWord(word) { v ->
                                            // A reply for an earlier word is dropped.
                                            if (selectedWord != word) return@queryWord
                                            wordBean = v
                                            wordLoading = false
                                        }
                                    }
                                }
                            }
                        },
                        onTap = { offset ->
                            // 点击时高亮所点的单词
                            val layout = layoutResultState.value
                            if (layout != null) {
                                // Same word search as the long press. When neither side of the
                                // offset is a letter or digit, wordStart equals wordEnd and the
                                // current highlight is kept.
                                val clickedIndex = layout.getOffsetForPosition(offset)
                                var wordStart = clickedIndex
                                var wordEnd = clickedIndex
                                while (wordStart > 0 && questionTitle[wordStart - 1].isLetterOrDigit()) {
                                    wordStart--
                                }
                                while (wordEnd < questionTitle.length && questionTitle[wordEnd].isLetterOrDigit()) {
                                    wordEnd++
                                }
                                if (wordStart < wordEnd) {
                                    highlightStartIndex = wordStart
                                    highlightEndIndex = wordEnd
                                }
                            }
                        }
                    )
                },
            onTextLayout = { layoutResultState.value = it }
        )

        // 图片
        AsyncImage(model = oneQuestionWrapper.detail.imageUrl,
            modifier = Modifier .padding(top = 40.dp) .size(225.dp, 280.dp) .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
            contentDescription = "")
    }

    // 单词解释底部框
    if (showWordSheet) {
        // Dismissal only hides the sheet; selectedWord and wordBean keep their values until the
        // next long press.
        GeManBottomDlg(sheetState, { showWordSheet = false }, Color.White) {
            WordInfoSheetContent(selectedWord, wordLoading, wordBean, model)
        }
    }
}

/**
 * Moves through the sub-questions one at a time using questionStep. Step 1 plays the question
 * audio; step 2 records while counting down answerTime seconds, then uploads the file. Step 3
 * waits three seconds and moves to the next question, or on the last question shows the submit
 * button. The uploaded URL is written into the sub-question's myUserAnswer, which both the final
 * submit and the parent's exit submit read. Per-question effects and states are keyed on
 * questionId, so they restart when the index moves.
 */
@Composable
private fun KouYuStep2(doType: Int, continueAnsweredCount: Int, questions: List<SubQuestion>, setId: Int, enterActivityMs: Long, model: XlxViewModel, util: RecorderUtil
) {
    // Resuming starts after the saved answers, capped at the last question; 5 saved answers with 3
    // questions start at index 2. With no questions the cap gives -1, getOrNull returns null and
    // nothing is drawn.
    var currentQuestionIndex by remember { mutableStateOf(continueAnsweredCount.coerceAtMost(questions.size - 1)) }
    var questionStep by remember { mutableStateOf(1) }
    // 1: 播放题目音频, 2: 倒计时录音, 3: 录音完成等待提交或下一题
    var lastQuestionHintStage by remember { mutableStateOf(0) }
    // 0: 无提示, 1: 最后一题提交提示
    val TAG_AUDIO = "播放音频"
    val currentQuestion = questions.getOrNull(currentQuestionIndex) ?: return

    val context = LocalContext.current

    // Step2 布局：题目问答区域
    val isLastQuestion by remember {
        // Read by the step 3 effect and by the submit panel to choose between moving on and
        // showing the submit button.
        derivedStateOf {
            currentQuestionIndex == questions.size - 1
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier  .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // 标题和题目标题
            Spacer(modifier = Modifier .height(60.dp))
            Text(text = currentQuestion.questionContent ?: "",
                color = Color(0xFF141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                modifier = Modifier .fillMaxWidth() .padding(horizontal = 16.dp))

            // 图片
            AsyncImage(model = currentQuestion.imageUrl ?: "",
                modifier = Modifier .padding(top = 30.dp) .size(225.dp, 280.dp) .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Fit,
                contentDescription = "")
        }

        // 播放逻辑
        when (questionStep) {
            1 -> {
                // 音频播放
                LaunchedEffect(currentQuestion.questionId) {
                    Log.d(TAG_AUDIO, "开始播放第${currentQuestionIndex + 1}题音频: ${currentQuestion.analysisAudioUrl}")
                    if (currentQuestion.audioUrl != null) {
                        AppPlayer.instance().playByUrlNoTimer(currentQuestion.audioUrl ?: "",object : PlayerListener{
                            override fun onComplete() {
                                // 音频播放完成，进入录音阶段
                                Log.d(TAG_AUDIO, "第${currentQuestionIndex + 1}题音频播放完成，进入录音阶段")
                                questionStep = 2
                            }
                        })
                    } else {
                        Log.w(TAG_AUDIO, "第${currentQuestionIndex + 1}题无音频URL，直接进入录音阶段")
                        questionStep = 2
                    }
                }
            }

            2 -> {
                Log.d(TAG_AUDIO, "第${currentQuestionIndex + 1}题进入倒计时录音阶段，准备时间: ${currentQuestion.answerTime}秒")
                // Keyed on questionId, so each question starts with a fresh countdown and fresh
                // flags. A null answerTime gives 0, and the effect below then stops the recording
                // right after starting it and goes straight to the upload.
                var remainTime by remember(currentQuestion.questionId) { mutableStateOf(currentQuestion.answerTime ?: 0) }
                var earlyFinishRequested by remember(currentQuestion.questionId) { mutableStateOf(false) }
                var isUploading by remember(currentQuestion.questionId) { mutableStateOf(false) }

                // Early-finish path used by the finish button. isUploading makes this path and the
                // countdown effect exclusive: whichever sets it first uploads, and the other
                // returns. If the file is missing or empty, the flag is cleared without changing
                // the step, so the countdown effect can try once more when its loop ends.
                fun finishCurrentQuestionAndUpload() {
                    if (isUploading) return
                    isUploading = true

                    if (util.isRecording) {
                        util.stopRecording()
                    }
                    // Any Throwable from reading filePath is treated the same as having no file.
                    val path = try { util.filePath } catch (_: Throwable) { null }
                    if (!path.isNullOrBlank()) {
                        val file = File(path)
                        if (file.exists() && file.length() > 0L) {
                            // On upload the URL becomes this question's answer and the step moves
                            // to 3, which starts the advance or submit stage.
                            model.upload(file) { url ->
                                currentQuestion.myUserAnswer = url
                                questionStep = 3
                                isUploading = false
                            }
                        } else {
                            isUploading = false
                        }
                    } else {
                        isUploading = false
                    }
                }

                // 开始录音并倒计时，时间到或提前完成后上传录音
                LaunchedEffect(currentQuestion.questionId) {
                    Log.d(TAG_AUDIO, "第${currentQuestionIndex + 1}题开始录音")
                    util.startRecording("xlx_kouyu_${currentQuestion.questionId}")
                    // Counts down one second per pass; an early-finish request ends the loop at
                    // the next check, after the pending delay.
                    while (remainTime > 0 && !earlyFinishRequested) {
                        delay(1000)
                        remainTime--
                    }
                    // Returns when the early-finish path has already started an upload.
                    if (isUploading) return@LaunchedEffect
                    isUploading = true
                    if (util.isRecording) {
                        util.stopRecording()
                    }
                    val filePath = util.filePath
                    val file = File(filePath)
                    if (file.exists() && file.length() > 0L) {
                        model.upload(file) { url ->
                            currentQuestion.myUserAnswer = url
                            questionStep = 3
                            isUploading = false
                        }
                    } else {
                        Log.e("录音上传", "录音文件不存在或为空: $filePath")
                        isUploading = false
                    }
                }

                // The early-finish button sets remainTime to 0 while the loop may still be waiting
                // in its delay, after which it drops to -1; coerceAtLeast keeps the display at
                // 00:00:00. As an example, 75 seconds shows as 00:01:15.
                val totalSeconds = remainTime.coerceAtLeast(0)
                val timeText = String.format("%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
                Box(modifier = Modifier .align(Alignment.BottomCenter) .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                    contentAlignment = Alignment.Center) {
                    Column(modifier = Modifier.padding(top = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "PREPARATION TIME",
                            color = colorResource(R.color.c_141623),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 20.sp)
                        Spacer(modifier = Modifier.height(20.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(painter = painterResource(R.drawable.icon_speaking_lyz),
                                contentDescription = "",
                                modifier = Modifier.size(22.dp))
                            Text(text = timeText,
                                modifier = Modifier.padding(start = 8.dp),
                                color = colorResource(R.color.c_141623),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.misans_heavy)))
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        AndroidView(factory = { View(it) },
                            modifier = Modifier.width(194.dp).height(16.dp))
                        // Only interview questions offer the early-finish button; other types
                        // always run the full countdown, and a taller spacer takes the button's
                        // place.
                        if (currentQuestion.questionType == "interview") {
                            Spacer(modifier = Modifier.height(10.dp))
                            Box(modifier = Modifier
                                .clickableNoRipple {
                                    // 提前完成作答并上传
                                    if (!earlyFinishRequested && !isUploading) {
                                        earlyFinishRequested = true
                                        remainTime = 0
                                        finishCurrentQuestionAndUpload()
                                    }
                                }
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 30.dp)
                                .background(colorResource(R.color.c_141623), RoundedCornerShape(27.dp))
                                .padding(16.dp),
                                contentAlignment = Alignment.Center) {
                                Text(text = "完成作答",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium)
                            }
                            Spacer(modifier = Modifier.height(10.dp))
                        } else {
                            Spacer(modifier = Modifier.height(60.dp))
                        }
                    }
                }
            }

            3 -> {
                Log.d(TAG_AUDIO, "第${currentQuestionIndex + 1}题录音完成，等待提交或下一题")
                // Keyed on the step and questionId. On the last question it only sets
                // lastQuestionHintStage to 1 so the panel switches to the submit text. On any
                // other question it waits 3 s and, if still at step 3, advances the index and
                // restarts at step 1 with the hint cleared.
                LaunchedEffect(questionStep, currentQuestion.questionId) {
                    if (questionStep != 3) return@LaunchedEffect
                    if (isLastQuestion) {//最后一题就提示页
                        lastQuestionHintStage = 1
                        return@LaunchedEffect
                    }
                    //其他题 跳到下一题
                    delay(3000)
                    if (questionStep == 3) {
                        currentQuestionIndex++
                        questionStep = 1
                        lastQuestionHintStage = 0
                    }
                }
                // The title and hint change only after the effect has set stage 1; until then the
                // last question also shows the stop-speaking text.
                val title = if (isLastQuestion && lastQuestionHintStage == 1) "Submit Test" else "Stop Speaking"
                val hint = if (isLastQuestion && lastQuestionHintStage == 1)
                    "You have completed all questions.\nPlease submit your answers."
                else "Respinse time has ended. Please wait, we are currently sacing your response."
                Column(modifier = Modifier .align(Alignment.BottomCenter) .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(text = title,
                        color = colorResource(R.color.c_141623),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium)
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(text = hint,
                        modifier = Modifier .fillMaxWidth() .padding(horizontal = 16.dp),
                        color = colorResource(R.color.c_141623),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start)
                    Spacer(modifier = Modifier.height(30.dp))
                    if (isLastQuestion) {
                        Log.d(TAG_AUDIO, "这是最后一题，显示提交答案按钮")
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 30.dp)
                            .background(colorResource(R.color.c_141623), RoundedCornerShape(27.dp))
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                // Builds the same payload as the exit submit but with answerType
                                // 1. With no uploaded answers it logs and does nothing. On success
                                // the activity finishes; on failure the message is only logged and
                                // the screen stays open.
                                val ansTime = ((SystemClock.elapsedRealtime() - enterActivityMs) / 1000).toInt()
                                val list = questions.mapNotNull {
                                    if (TextUtils.isEmpty(it.myUserAnswer)) null
                                    else mapOf("questionId" to it.questionId, "answer" to it.myUserAnswer)
                                }
                                if (list.isEmpty()) {
                                    Log.e("testSubmit", "没有可提交的作答")
                                    return@clickable
                                }
                                val fType = questions.firstOrNull()?.fType ?: (questions.firstOrNull()?.questionType ?: "")
                                val fId = questions.firstOrNull()?.fId ?: 0
                                val req = TestSubmitReq(answerType = 1,
                                    answers = listOf(Answer(questionId = fId,
                                        questionType = fType,
                                        useTime = 0,
                                        userAnswer = GsonUtils.toJson(list))),
                                    setId = setId,
                                    totalTime = ansTime,
                                    category = "speaking")
                                model.testSubmit(req, {
                                    (context as? XlxKouYuActivity)?.finish()
                                }, {
                                    Log.e("testSubmit", it)
                                })
                            }
                            .padding(16.dp),
                            contentAlignment = Alignment.Center) {
                            Text(text = "提交答案",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium)
                        }
                    } else {
                        Spacer(modifier = Modifier.height(60.dp))
                    }
                }
            }
        }
    }
}
