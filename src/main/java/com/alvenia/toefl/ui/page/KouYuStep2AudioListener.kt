/*
 * Handles audio playback for the current question in step two. Playback starts once loading
 * succeeds, and on completion the shared step moves to 2, the recording countdown. Each event is
 * logged with a 1-based question number.
 */
package com.alvenia.toefl.ui.page

import android.util.Log

import androidx.compose.runtime.MutableState

import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

internal class KouYuStep2AudioListener(
    private val tag: String,
    private val currentQuestionIndex: MutableState<Int>,
    private val questionStep: MutableState<Int>
) : PlayerListener {

    override fun LoadSuccess(mp: AppMediaPlay?) {
        Log.d(tag, "第${currentQuestionIndex.value + 1}题音频加载成功，开始播放")
        mp?.start()
    }

    override fun Loading(mp: AppMediaPlay?, progress: Int) {
        Log.d(tag, "第${currentQuestionIndex.value + 1}题音频加载中: $progress%")
    }

    override fun onCompletion(mp: AppMediaPlay?) {
        Log.d(tag, "第${currentQuestionIndex.value + 1}题音频播放完毕，进入录音倒计时阶段")
        questionStep.value = 2
    }

    /**
     * Errors and timeouts only log, leaving questionStep unchanged.
     */
    override fun onError() {
        Log.e(tag, "第${currentQuestionIndex.value + 1}题音频播放错误")
    }

    override fun onTimeOut() {
        Log.e(tag, "第${currentQuestionIndex.value + 1}题音频播放超时")
    }
}
