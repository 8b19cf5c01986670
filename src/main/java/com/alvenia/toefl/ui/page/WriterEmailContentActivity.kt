/*
 * Runs a timed email-writing answer page. The activity reads the question, countdown length and
 * ids from its intent, restores a cached draft keyed by the question id, and hands both to
 * WriteEmailContentScreen. The screen holds the editable text, a live word count and a one-second
 * countdown, and reports edits, back presses, submit taps and time-up through callbacks. Back
 * saves the text as the draft and closes the page. Submit, from the top bar or from the bottom
 * panel shown at time-up, goes through submitEmailAnswer, which posts via XlxViewModel and, on
 * success, clears the draft and opens XzEmailXueSuJxActivity with the response as JSON.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.MyCacheUtil
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.delay

/**
 * Intent values are kept in fields so that submitEmailAnswer and the Compose callbacks built in
 * onCreate can read them later; onCreate fills them all before setContent runs.
 */
class WriterEmailContentActivity : BaseComposeActivity() {
    private val viewModel: XlxViewModel by viewModels()
    /**
     * Only the value 3 changes behaviour here: it wipes the cached draft before it is read, so the
     * page opens empty.
     */
    var doType: Int = -1
    /**
     * Compared against SystemClock.elapsedRealtime() at submit, so the caller must record it on
     * that same clock; a value taken 125900 ms before submit gives an elapsed time of 125 s.
     */
    var enterActivityMs: Long = 0 //进入页面的毫秒数
    var email_q_id: Int = 0
    /**
     * Countdown length in seconds, handed to the screen; the time sent to the server is computed
     * instead in a local of the same name inside submitEmailAnswer.
     */
    var answerTime: Int = 0
    var setId: Int = 0
    var title: String = ""
    var questionText: String = ""
    /**
     * The same default is repeated in onCreate, so a missing extra still sends "email".
     */
    var questionType: String = "email"


    //封装提交答案到接口的方法
    fun submitEmailAnswer(inputText: String, answerType: Int) {
        // Trimming makes whitespace-only text count as empty, so it is rejected with a toast
        // before any network call; this is what stops a top-bar submit at zero words.
        val q_answer_text = inputText.trim()
        if (q_answer_text.isEmpty()) {
            showToast("请输入内容后再提交哦～")
            return
        }

        //提交答案
        val answerTime: Int = ((SystemClock.elapsedRealtime() - enterActivityMs) / 1000).toInt()
        viewModel.submitWritingEmailAnswers(
            setId, answerTime, answerType, email_q_id, q_answer_text, questionType
            , { jxRespBean -> //提交成功，跳转到学术讲解页面
                //提交完成后，清除草稿
                MyCacheUtil.saveStringValue("email_content_" + email_q_id, "")

                // The response object is serialized with GsonUtils so the next page can rebuild it
                // from the "submitRespJson" extra.
                mContext.startActivity(Intent(mContext, XzEmailXueSuJxActivity::class.java).apply {
                    putExtra("submitRespJson", GsonUtils.toJson(jxRespBean))
                    putExtra("title", title)
                })
                finish()
                //把上级页面也关闭
                MyActivityManager.instance.finishActivity(WriterEmailContentActivity::class.java)

            }, {//提交失败
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to -1 for doType, 0 for the time and id values, and an empty
        // string for title and question text.
        doType = intent.getIntExtra("doType", -1)
        enterActivityMs = intent.getLongExtra("enterActivityMs", 0)
        email_q_id = intent.getIntExtra("email_q_id", 0)

        answerTime = intent.getIntExtra("answerTime", 0)
        setId = intent.getIntExtra("setId", 0)
        title = intent.getStringExtra("title").orEmpty()
        questionText = intent.getStringExtra("questionText").orEmpty()
        questionType = intent.getStringExtra("questionType") ?: "email"

        //doType 为 3 时，清空之前保存的草稿
        if (doType == 3) {
            MyCacheUtil.saveStringValue("email_content_" + email_q_id, "")
        }
        //加载内容到草稿箱
        val draftContentCatch = MyCacheUtil.getStringValue("email_content_" + email_q_id)

        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                //在屏幕底部弹出提交答案框
                var showSubmitDialog by remember { mutableStateOf(false) }
                // Mirrors the screen's text so the bottom panel, which sits outside the screen,
                // can submit the latest input; it starts from the draft.
                var currentInputText by rememberSaveable { mutableStateOf(draftContentCatch) }
                // The callbacks are positional, in this order: content change, back, submit,
                // time-up.
                WriteEmailContentScreen(answerTime, draftContentCatch,
                    title, questionText,
                    { inputText ->
                        currentInputText = inputText
                    },
                    { inputText ->
                        //保存草稿
                        MyCacheUtil.saveStringValue(
                            "email_content_" + email_q_id, inputText
                        )
                        // The draft is saved before finish, so reopening the same question
                        // restores the text.
                        finish()
                    },{ inputText ->
                        currentInputText = inputText
                        //做完提交，新答案
                        submitEmailAnswer(inputText, 1)
                    },  {
                    // Called once when the countdown reaches zero; nothing is submitted
                    // automatically, and the user must press the panel's button.
                    showSubmitDialog = true
                })

                // Drawn after the screen inside the same Box, so the panel overlays the bottom of
                // the editor.
                if (showSubmitDialog){
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(Color.White, shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),

                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Text("Submit Test", color = colorResource(R.color.c_141623), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        Spacer(modifier = Modifier.height(20.dp))

                        Text(text = "You have completed all questions.\nPlease submit your answers.", modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = colorResource(R.color.c_141623), fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)

                        Spacer(modifier = Modifier.height(30.dp))

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                            horizontalArrangement = Arrangement.spacedBy(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Button2 gets a label, a colour, a weighted modifier so it fills the
                            // row, and the click action, which submits currentInputText because
                            // the screen's own inputText can't be reached here.
                            Button2("提交答案", colorResource(R.color.c_141623), modifier = Modifier
                                .weight(1f)) {
                                //做完提交，新答案
                                submitEmailAnswer(currentInputText, 1)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Reaches the activity only through the four callbacks; the text and time state live here in
 * saveable state, so both survive recreation.
 */
@Composable
fun WriteEmailContentScreen(
    answerTime: Int,
    initialContent: String,
    title: String,
    questionText: String,
    onContentChange: (String) -> Unit,
    onBack: (String) -> Unit,
    onSubmit: (String) -> Unit,
    onTimeUp: () -> Unit
    ) {
    // Keyed on initialContent, so a different initial draft resets the text; otherwise edits are
    // kept across recreation.
    var inputText by rememberSaveable(initialContent) { mutableStateOf(initialContent) }
    // Negative lengths become 0, which fires time-up on the first composition.
    var remainingSeconds by rememberSaveable(answerTime) { mutableStateOf(answerTime.coerceAtLeast(0)) }
    // Limits onTimeUp to one call even though the effect relaunches; because it is saved, the call
    // is not repeated after recreation.
    var hasTimeUpNotified by rememberSaveable(answerTime) { mutableStateOf(false) }

    // For example, "  Dear  team,\nThanks " is trimmed, then split on whitespace runs into 3
    // words; empty text splits to [""], which the filter reduces to 0.
    val wordCount = inputText
        .trim()
        .split(Regex("\\s+"))
        .filter { it.isNotBlank() }
        .size
    // Changes colour only: the submit box stays clickable at zero words.
    val submitBgColor = if (wordCount == 0) Color(0xFFCCCDD6) else Color(0xFF00CCCF)

    val minute = remainingSeconds / 60
    val second = remainingSeconds % 60
    // Minutes do not roll over into hours, so 605 s shows "10:05" and 3725 s shows "62:05".
    val timeText = String.format("%02d:%02d", minute, second)

    // Sends the system back press down the same path as the top-bar arrow, so the draft is saved
    // there too.
    BackHandler {
        onBack(inputText)
    }

    // Counts down one second per launch; re-launched each time the remaining time changes.
    LaunchedEffect(remainingSeconds) {
        if (remainingSeconds <= 0) {
            if (!hasTimeUpNotified) {
                hasTimeUpNotified = true
                onTimeUp()
            }
        } else {
            // Cancelled if remainingSeconds changes or the screen leaves composition. Each tick is
            // a delay plus a recomposition, so the count runs slightly slower than real time.
            delay(1000)
            remainingSeconds -= 1
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WriteEmailTopBar(
            title = title,
            onBack = { onBack(inputText) },
            onSubmit = { onSubmit(inputText) },
            submitBgColor = submitBgColor
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp,vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Word count : $wordCount",
                        color = colorResource(id = R.color.c_141623),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 12.dp)
                    )
                    Text(
                        text = timeText,
                        color = Color(0xFFFF0000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 12.dp)
                    )
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = Color(0xFFE5E6EB)
                )
                if (questionText.isNotBlank()) {
                    Text(
                        text = questionText,
                        color = colorResource(id = R.color.c_141623),
                        fontSize = 15.sp,
                        lineHeight = 24.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 18.dp)
                    )
                }
                BasicTextField(
                    value = inputText,
                    onValueChange = {
                        inputText = it
                        onContentChange(it)
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = if (questionText.isNotBlank()) 16.dp else 18.dp),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.c_141623),
                        fontSize = 18.sp,
                        lineHeight = 26.sp
                    ),
                    decorationBox = { innerTextField ->
                        if (inputText.isBlank()) {
                            // The placeholder is shown while the text is blank; innerTextField is
                            // still drawn after it, so typing and the cursor keep working.
                            Text(
                                text = "请在这里输入你的作答吧～",
                                color = Color(0xFFC8CAD2),
                                fontSize = 16.sp
                            )
                        }
                        innerTextField()
                    }
                )
            }
        }
    }
}

@Composable
private fun WriteEmailTopBar(
    title: String,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
    submitBgColor: Color
) {
    // The back arrow is on the left and the submit pill on the right; the weighted empty Text
    // between them takes up the remaining width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.mipmap.icon_nva_back),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickableNoRipple(onBack)
        )
        Text(
            text = "",
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .weight(1f)
        )
        // The whole pill is the tap target, and both of its colours call onSubmit in the same way.
        Box(
            modifier = Modifier
                .background(color = submitBgColor, shape = RoundedCornerShape(16.dp))
                .clickableNoRipple(onSubmit),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "提交",
                color = Color(0xFFFFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp)
            )
        }
    }
}
