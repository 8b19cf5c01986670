/*
 * A Compose screen for a timed vocabulary test that observes the view model's LiveData and draws a
 * progress bar, correct and wrong counts, a countdown, the current word, its options and a
 * continue or submit button. On entry it calls generateTest once. It calls resetQuestion whenever
 * currentIndex changes. It finishes the hosting activity once a non-null submitResult arrives.
 * Tapping an option goes to selectAnswer, and the view model's answer state then drives the option
 * colours. The bottom button calls handleAnswer and then nextOrSubmit, in that order.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.network.resp.VocabOption
import com.alvenia.toefl.ui.dialog.ExitDialog
import com.alvenia.toefl.ui.viewmodel.VocabularyTestAnswerViewModel
import com.alvenia.toefl.utils.clickableNoRipple

@Composable
fun VocabularyTestAnswerScreen(viewModel: VocabularyTestAnswerViewModel) {
    val context = LocalContext.current

    // Each LiveData is read as Compose state, so any posted change recomposes the screen. The
    // defaults given to observeAsState (0, false, 15, true, empty map) apply until the view model
    // posts its first value, and the `?:` fallbacks below still cover the nullable reads.
    val resp by viewModel.testData.observeAsState()
    val submitResult by viewModel.submitResult.observeAsState()
    val currentIndex by viewModel.currentIndex.observeAsState(0)
    val correctCount by viewModel.correctCount.observeAsState(0)
    val wrongCount by viewModel.wrongCount.observeAsState(0)
    val selectedAnswer by viewModel.selectedAnswer.observeAsState()
    val answersMap by viewModel.answersMap.observeAsState(emptyMap())
    val isSubmitting by viewModel.isSubmitting.observeAsState(false)
    val isCompleted by viewModel.isCompleted.observeAsState(false)
    val isAnswered by viewModel.isAnswered.observeAsState(false)
    val timeLeft by viewModel.timeLeft.observeAsState(15)
    val timerRunning by viewModel.timerRunning.observeAsState(true)

    // getOrNull yields null while the test is not loaded or when the index is past the list, for
    // example index 5 with only 3 questions. In that case the word and options sections are left
    // out instead of throwing.
    val question = resp?.questions?.getOrNull(currentIndex ?: 0)
    // Until the response arrives the count falls back to 90, which the progress bar, the counter
    // text and the isLast check all use.
    val totalQuestions = resp?.totalQuestions ?: 90

    // The Unit key starts this effect once when the screen enters composition and never restarts
    // it on recomposition.
    LaunchedEffect(Unit) {
        viewModel.generateTest()
    }

    // This effect also runs on first composition with index 0, and again after every index change,
    // so per-question state is reset each time the view model advances.
    LaunchedEffect(currentIndex) {
        viewModel.resetQuestion()
    }

    // Only a non-null result finishes the screen. If the context is not an Activity, the `as?`
    // cast gives null and nothing happens.
    LaunchedEffect(submitResult) {
        if (submitResult != null) {
            (context as? Activity)?.finish()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
            .padding(horizontal = 16.dp)
    ) {
        TopBar(
            currentIndex = currentIndex ?: 0,
            totalQuestions = totalQuestions,
            onBackClick = {
                if ((currentIndex ?: 0) <= 0){
                    (context as? Activity)?.finish()
                }else {
                    // From the second question onward, leaving asks for confirmation because
                    // progress is not kept. Only the dialog's confirm listener finishes the
                    // activity; on the first question, back finishes at once.
                    ExitDialog.Builder(context).setMessage("确认退出")
                        .setContent("退出后当前的测试进度将不会保存，确定要退出吗？")
                        .setQdClickListener {
                            (context as? Activity)?.finish()
                        }.create(false).show()
                }

            }
        )

        Spacer(Modifier.height(32.dp))

        StatisticsRow(
            correctCount = correctCount ?: 0,
            wrongCount = wrongCount ?: 0,
            timeLeft = timeLeft ?: 15
        )

        Spacer(Modifier.height(64.dp))

        if (question != null) {
            QuestionSection(word = question.word)
        }

        Spacer(Modifier.height(48.dp))

        if (question != null) {
            OptionsSection(
                options = question.options,
                selectedAnswer = selectedAnswer,
                isAnswered = isAnswered ?: false,
                onAnswerSelected = { viewModel.selectAnswer(it) }
            )
        }

        // The weighted spacer takes all remaining height, which pins the button to the bottom
        // whatever the option count.
        Spacer(Modifier.weight(1f))

        // The index is zero-based, so with 90 questions index 89 is the last one and switches the
        // label to submit.
        val isLast = (currentIndex ?: 0) == totalQuestions - 1
        // The button stays disabled until the current question is answered. On the last question
        // it is also disabled while isSubmitting is true, which blocks a second submit.
        val buttonEnabled = isAnswered == true && !(isLast && isSubmitting == true)

        // handleAnswer must run before nextOrSubmit. The callback passed to nextOrSubmit finishes
        // the activity.
        ContinueButton(
            isEnabled = buttonEnabled,
            text = if (isLast) "提交" else "继续",
            onClick = {
                viewModel.handleAnswer()
                viewModel.nextOrSubmit { (context as? Activity)?.finish() }
            }
        )

        Spacer(Modifier.height(18.dp))
    }
}

/**
 * The row holds the round back button, a bar showing progress, and a one-based "n/total" counter.
 */
@Composable
fun TopBar(
    currentIndex: Int,
    totalQuestions: Int,
    onBackClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(colorResource(R.color.c_F5F7FB))
                .clickableNoRipple(onBackClick),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.mipmap.icon_nva_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .wrapContentSize(Alignment.Center)
            )
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp)
                .height(12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(colorResource(R.color.c_E5E5EA))
        ) {
            // The fill fraction is (index + 1) / total, for example index 0 of 90 gives about
            // 0.011 and index 89 gives 1.0, so the bar is full on the last question.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth((currentIndex + 1).toFloat() / totalQuestions)
                    .background(colorResource(R.color.c_00cccf))
            )
        }

        // The counter adds one to the zero-based index, so the first question shows "1/90".
        Text(
            text = "${currentIndex + 1}/$totalQuestions",
            color = colorResource(R.color.text_gray),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun StatisticsRow(
    correctCount: Int,
    wrongCount: Int,
    timeLeft: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "正确数: ",
                color = colorResource(R.color.text_gray),
                fontSize = 14.sp
            )
            Text(
                text = "$correctCount",
                color = colorResource(R.color.green),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "错误数: ",
                color = colorResource(R.color.text_gray),
                fontSize = 14.sp
            )
            Text(
                text = "$wrongCount",
                color = colorResource(R.color.red),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.mipmap.icon_vocabulary_time),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(4.dp))
            // The seconds are zero-padded to two digits after a fixed "00:" minute part, for
            // example 7 becomes "00:07".
            Text(
                text = String.format("00:%02d", timeLeft),
                color = colorResource(R.color.red),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun QuestionSection(word: String) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = word,
            color = colorResource(R.color.c_141623),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = "选择一个你觉得最合适的答案.",
            color = colorResource(R.color.text_gray),
            fontSize = 14.sp
        )
    }
}

@Composable
fun OptionsSection(
    options: List<VocabOption>,
    selectedAnswer: String?,
    isAnswered: Boolean,
    onAnswerSelected: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The options are sorted by sortOrder, so their on-screen order does not depend on the
        // order the server sends them.
        options.sortedBy { it.sortOrder }.forEach { option ->
            val isCorrect = option.isCorrect == 1
            // The selection is matched by optionKey, so two options sharing a key would both show
            // as selected.
            val isSelected = selectedAnswer == option.optionKey

            // For one option at most one of the three show flags is true. A chosen correct option
            // gets the check icon and a chosen wrong option gets the cross. After answering, an
            // unchosen correct option is highlighted green without an icon, so the right answer is
            // visible. Once answered, every option is disabled, which locks the choice.
            OptionItem(
                label = option.optionKey,
                text = option.optionText,
                isSelected = isSelected,
                isCorrectOption = isCorrect,
                showCorrectWithIcon = isSelected && isCorrect,
                showWrongWithIcon = isSelected && !isCorrect,
                showCorrectOnly = !isSelected && isCorrect && isAnswered,
                isEnabled = !isAnswered,
                onClick = { onAnswerSelected(option.optionKey) }
            )
        }
    }
}

@Composable
fun OptionItem(
    label: String,
    text: String,
    isSelected: Boolean,
    isCorrectOption: Boolean,
    showCorrectWithIcon: Boolean,
    showWrongWithIcon: Boolean,
    showCorrectOnly: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // The wrong case is tested first, but because OptionsSection never sets two show flags
    // together, the order only matters for other callers.
    val backgroundColor = when {
        showWrongWithIcon -> Color(0xFFFFE5E5)
        showCorrectWithIcon -> Color(0xFFD9FFE5)
        showCorrectOnly -> Color(0xFFD9FFE5)
        else -> Color(0xFFF5F5F5)
    }

    val textColor = when {
        showWrongWithIcon -> colorResource(R.color.red)
        showCorrectWithIcon -> colorResource(R.color.green)
        showCorrectOnly -> colorResource(R.color.green)
        else -> colorResource(R.color.c_141623)
    }

    val fontWeight = when {
        showWrongWithIcon || showCorrectWithIcon || showCorrectOnly -> FontWeight.Bold
        else -> FontWeight.Normal
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clip(RoundedCornerShape(32.dp))
            .background(backgroundColor)
            .clickable(
                enabled = isEnabled,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label and text are joined with a dot, for example key "A" and text "apple" give
            // "A.apple".
            Text(
                text = "$label.${text}",
                color = textColor,
                fontSize = 16.sp,
                fontWeight = fontWeight
            )
            // The icon and its 8dp gap appear only for the chosen option. The unchosen correct
            // option gets only its colour.
            if (showWrongWithIcon) {
                Spacer(Modifier.width(8.dp))
                Image(
                    painter = painterResource(R.mipmap.icon_red_wrong),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            } else if (showCorrectWithIcon) {
                Spacer(Modifier.width(8.dp))
                Image(
                    painter = painterResource(R.mipmap.icon_green_right),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}

@Composable
fun ContinueButton(isEnabled: Boolean, text: String, onClick: () -> Unit) {
    // The last tap time is remembered across recompositions and starts at 0, so the first tap
    // always passes the debounce check.
    var lastClickTime by remember { mutableStateOf(0L) }
    val debounceTime = 500L

    // The disabled look uses a light background with gray text, and the enabled look uses the teal
    // background with white text.
    val backgroundColor = if (isEnabled) colorResource(R.color.c_00cccf) else colorResource(R.color.c_F5F5F5)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(28.dp))
            .background(backgroundColor)
            .clickable(
                enabled = isEnabled,
                onClick = {
                    // Ignore repeated taps within the debounce window
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime > debounceTime) {
                        // The time is stored before onClick runs. For taps at 1000 ms and 1400 ms,
                        // the second is dropped because 400 is not greater than 500, while a tap
                        // at 1501 ms is accepted.
                        lastClickTime = currentTime
                        onClick()
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (isEnabled) Color.White else colorResource(R.color.text_gray),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
