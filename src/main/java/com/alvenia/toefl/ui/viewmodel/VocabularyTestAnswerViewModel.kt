/*
 * Runs a timed vocabulary quiz. generateTest loads the questions, stores the batch id and starts a
 * 15-second countdown for the current question. selectAnswer locks in the first choice and stops
 * the countdown, handleAnswer scores that choice and records it in answersMap, and nextOrSubmit
 * either moves currentIndex forward or builds the submission on the last question. A question left
 * unanswered when the countdown ends counts as wrong and is saved with an empty answer. The timer
 * then moves on by itself and posts the final result to submitResult.
 */
package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.AnswerItem
import com.alvenia.toefl.network.req.VocabTestSubmitReq
import com.alvenia.toefl.network.resp.VocabTestQuestionResp
import com.alvenia.toefl.network.resp.VocabTestResp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VocabularyTestAnswerViewModel : BaseViewModel() {

    val testData by lazy { MutableLiveData<VocabTestQuestionResp>() }
    val submitResult by lazy { MutableLiveData<Any>() }

    /**
     * Zero-based index into the question list.
     */
    val currentIndex = MutableLiveData(0)
    val correctCount = MutableLiveData(0)
    val wrongCount = MutableLiveData(0)
    val selectedAnswer = MutableLiveData<String?>(null)
    /**
     * Maps wordId to the chosen option key, where an empty string marks a timeout; plus replaces
     * any earlier entry for the same wordId.
     */
    val answersMap = MutableLiveData<Map<Int, String>>(emptyMap())
    val isSubmitting = MutableLiveData(false)
    val isCompleted = MutableLiveData(false)
    val isAnswered = MutableLiveData(false)
    val timeLeft = MutableLiveData(15)
    val timerRunning = MutableLiveData(false)
    val batchId = MutableLiveData(0)

    private var timerJob: Job? = null

    // 生成新测试
    fun generateTest() {
        launchByCallBack(
            {
                mService.generateVocabTest()
            },
            false,
            object : MyHttpCallBack<VocabTestQuestionResp>() {
                override fun onFail(msg: String) { }
                override fun onSuccess(data: VocabTestQuestionResp, msg: String) {
                    testData.value = data
                    batchId.value = data.batchId
                    resetQuestion()
                }
            }
        )
    }

    /**
     * isSubmitting is cleared here only on failure, so on success the caller's callback must clear
     * it.
     */
    fun submitTest(batchId: Int, answers: List<AnswerItem>, callback :(VocabTestResp) -> Unit= {}) {
        val req = VocabTestSubmitReq(batchId, answers)
        launchByCallBack(
            { mService.submitVocabTest(req) },
            false,
            object : MyHttpCallBack<VocabTestResp>() {
                override fun onFail(msg: String) {
                    isSubmitting.value = false
                }
                override fun onSuccess(data: VocabTestResp, msg: String) {
                    callback(data)
                }
            }
        )
    }

    // 选择答案
    fun selectAnswer(answer: String) {
        // Only the first selection counts, and a timeout also sets isAnswered, so later taps are
        // ignored.
        if (isAnswered.value == false) {
            selectedAnswer.value = answer
            isAnswered.value = true
            stopTimer()
        }
    }

    // 下一题或提交
    fun nextOrSubmit(submitCallback: (VocabTestResp) -> Unit = {}) {
        val current = currentIndex.value ?: 0
        // With totalQuestions 10, indices 0 to 8 advance and index 9 submits; if no test data is
        // loaded, 90 questions are assumed.
        if (current < (testData.value?.totalQuestions ?: 90) - 1) {
            currentIndex.value = current + 1
        } else {
            isCompleted.value = true
            // Each map entry becomes one AnswerItem, in the map's iteration order.
            val answers = answersMap.value?.map { (wordId, selections) ->
                AnswerItem(wordId, selections)
            } ?: emptyList()
            isSubmitting.value = true

            // 提交测试结果
            submitTest(batchId.value ?: 0, answers,submitCallback)
        }
    }

    private fun stopTimer() {
        timerJob?.cancel()
        timerRunning.value = false
    }
    // 重置当前题目状态
    fun resetQuestion() {
        stopTimer()
        timeLeft.value = 15
        isAnswered.value = false
        selectedAnswer.value = null
        startTimer()
    }

    private fun startTimer() {
        // Cancelling the old job first keeps two loops from counting down the same timeLeft.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            timerRunning.value = true
            // stopTimer normally cancels the job during delay; the isAnswered check also ends the
            // loop on the next tick.
            while (timeLeft.value ?: 15 > 0 && isAnswered.value == false) {
                delay(1000)
                timeLeft.value = (timeLeft.value ?: 15) - 1
            }

            // Fifteen one-second ticks take 15 down to 0, and only an unanswered question at 0 is
            // treated as a timeout.
            if ((timeLeft.value ?: 0) == 0 && isAnswered.value == false) {
                isAnswered.value = true
                wrongCount.value = (wrongCount.value ?: 0) + 1

                // 记录超时未答题
                val wordId = testData.value?.questions?.getOrNull(currentIndex.value ?: 0)?.wordId
                wordId?.let {
                    answersMap.value = answersMap.value?.plus(it to "")
                }

                delay(1000)
                // This callback clears isSubmitting and publishes the result when the last
                // question times out.
                nextOrSubmit { result ->
                    isSubmitting.value = false
                    submitResult.value = result
                }
            }
            // This is reached only when the loop ends without the job being cancelled; stopTimer
            // resets the flag itself.
            timerRunning.value = false
        }
    }

    // 处理答题正误
    fun handleAnswer() {
        val question = testData.value
            ?.questions?.getOrNull(currentIndex.value ?: 0)
        // If no option has isCorrect equal to 1, correctOption is null and any answer is scored as
        // wrong.
        val correctOption = question?.options?.firstOrNull { it.isCorrect == 1 }?.optionKey

        // Nothing is scored or recorded when no answer has been selected.
        selectedAnswer.value?.let { answer ->
            val isCorrect = answer == correctOption

            if (isCorrect) correctCount.value = (correctCount.value ?: 0) + 1
            else wrongCount.value = (wrongCount.value ?: 0) + 1

            val wordId = question?.wordId
            wordId?.let {
                answersMap.value = answersMap.value?.plus(it to answer)
            }
        }
    }

    // 清理定时器
    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
    }
}
