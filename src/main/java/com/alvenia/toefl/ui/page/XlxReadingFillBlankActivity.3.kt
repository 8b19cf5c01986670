package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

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
    // Set before the request so a second finishing submit returns at the guard above; only
    // finishing submits set it, and a failed one leaves it set.
    if (isFinish) {
        state.value = true
    }
    // Whole seconds since startTime on the monotonic clock, e.g. 95,400 ms elapsed gives 95.
    val timeCost = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
    // 组装 answerList 对应 Java 的 List<Answer>
    val answerList = questions.mapIndexed { index, question ->
        val userAnswers = allQuestionAnswers.getOrNull(index) ?: emptyList()
        val correctAnswer =  userAnswers
        // A question with no answers is sent as "[]"; a missing blankIndex becomes 0 and a missing
        // answer becomes "".
        val correct_answer = if (correctAnswer.isEmpty()) {
            emptyList()
        } else {
            correctAnswer.map { answer ->
                mapOf(
                    "blankIndex" to (answer.blankIndex ?: 0),
                    "answer" to (answer.userAnswer ?: "")
                )
            }
        }
        val correct_answer_Json = GsonUtils.toJson(correct_answer)
        Answer(
            questionId = question.questionId,
            questionType = question.questionType ?: "",
            errorCount = 0,

            correctAnswerJson = correct_answer_Json
        )
    }

    // Only practice submits show loading, but both callbacks dismiss it for every type; context
    // must be a BaseComposeActivity or the cast throws.
    if (answerType == 1) {
        //提交练习的时候，需要显示loading
        (context as BaseComposeActivity).showLoadingDialog()
    }

    // Uses the bank item id, then the question id, then 0.
    val paperId = item?.id ?: questionItem?.questionId ?: 0
    viewModel.testSubmit(

        req = TestSubmitReq(answerType, answerList, paperId, timeCost, "reading"),
        onSuccess = { resp ->
            (context as BaseComposeActivity).dismissLoadingDialog()
            if (answerType == 1) {
                // 提交成功，跳转到答案页
                val respJson = GsonUtils.toJson(resp)
                Log.e("XlxReadingFillBlankActivity===>", "$respJson")
                val intent = Intent(context, XlxFillBlankJxActivity::class.java).apply {
                    putExtra("submitRespJson", respJson)
                    // Title falls back from the bank item name to the question title, then to "".
                    putExtra("title", item?.name ?: questionItem?.detail?.questionTitle ?: "")
                }
                context.startActivity(intent)
                // 关闭当前页面
                (context as? Activity)?.finish()
            }
            if (isFinish) {
                (context as? Activity)?.finish()
            }
        },
        onFailure = { msg ->
            (context as BaseComposeActivity).dismissLoadingDialog()
            android.util.Log.e("XlxWringActivity", "提交失败: $msg")
            if (!isFinish) {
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
    val builder = XPopup.Builder(context).enableDrag(false).hasShadowBg(true).setPopupCallback(object : SimpleCallback() {
        override fun onDismiss(popupView: BasePopupView?) {
            super.onDismiss(popupView)

        }
    })
    val alertDialog = TcBottomDlg(context, null,
        "继续作答",
        "未完成作答\n"+"确认退出吗？？",
        "退出作答之后，\n我们将自动保存本次作答记录，但请坚持坚持，完成本次作答吧！！\n你离上岸只差一步了！")
    alertDialog.mBottomItemClick = object : TcBottomDlg.BottomItemClick {

        override fun onBottomItemClick(v: View, p: Int) {
            // Item 0 submits as a finishing submit and closes the page at once without waiting for
            // the response; any other item only dismisses the dialog.
            if (p == 0) {
                //提交答案强制退出，
                submitAnswers(state, startTime, questions, context, item, questionItem, viewModel, allQuestionAnswers, isFinish = true)
                (context as? Activity)?.finish()
            }
            alertDialog.dismiss()
        }

    }
    builder.asCustom(alertDialog).show()
}
