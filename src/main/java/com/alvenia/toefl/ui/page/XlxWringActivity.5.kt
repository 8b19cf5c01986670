package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

// Submits the written answers of all questions. With answerType 1 the result page is opened on success;
// when finishAfterSubmit is set, a second exit submission is ignored while one is running.
private fun submitAnswers(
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
    // Only exit submissions are deduplicated. A second exit call while one is in flight returns
    // here, and ordinary submissions always go through.
    if (finishAfterSubmit && isExitSubmitting.value) return
    if (finishAfterSubmit) {
        isExitSubmitting.value = true
    }
    // Elapsed time is truncated to whole seconds. For example, 125 900 ms is sent as 125.
    val elapsedSeconds = ((SystemClock.elapsedRealtime() - startTime) / 1000L).toInt()
    val writeList = allQuestions.mapIndexed { index, wrapper ->
        val userAnswers = answers.getOrNull(index) ?: emptyList()
        XlxViewModel.WritingSubmitItem(
            wrapper.questionId,
            wrapper.questionType,
            userAnswers
        )
    }
    // When the context is not a BaseComposeActivity, no loading dialog is shown or dismissed.
    val mBaseComposeActivity = context as? BaseComposeActivity
    if (answerType == 1) {
        mBaseComposeActivity?.showLoadingDialog()
    }
    // The id is taken from the bank first, then the wrong question's id, and is 0 when both are
    // null.
    model.submitWritingAnswers(
        bean?.id ?: wrongQuestion?.questionId ?: 0,
        elapsedSeconds,
        answerType,
        writeList,
        { resp: JxRespBean ->
            mBaseComposeActivity?.dismissLoadingDialog()
            Log.d("XlxWringActivity", "提交成功")
            if (answerType == 1) {
                val json = GsonUtils.toJson(resp)
                Log.e("XlxWringActivity===>", json.toString())
                val intent = Intent(launchContext, ZjzJxActivity::class.java)
                intent.putExtra("submitRespJson", json)
                // The title is the bank name when there is a bank. Otherwise it is the question
                // title, falling back to titleOrContent when that is blank, and then to "".
                val title = bean?.name
                    ?: (wrongQuestion?.detail?.questionTitle ?: "").ifBlank {
                        wrongQuestion?.detail?.titleOrContent ?: ""
                    }
                intent.putExtra("title", title)
                launchContext.startActivity(intent)
                (launchContext as? Activity)?.finish()
            }
            if (finishAfterSubmit) {
                (launchContext as? Activity)?.finish()
            }
        },
        { msg: String ->
            if (answerType == 1) {
                mBaseComposeActivity?.dismissLoadingDialog()
            }
            Log.e("XlxWringActivity", "提交失败: $msg")
            // The flag is cleared only for non-exit calls. After a failed exit submission it stays
            // set, so later exit submissions keep returning early.
            if (!finishAfterSubmit) {
                isExitSubmitting.value = false
            }
        },
    )
}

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
            rightAnswer = fromError,
            initialFilledWords = initialFilledWords,
            onFilledWordsChanged = onFilledWordsChanged,
        )
    }
}
