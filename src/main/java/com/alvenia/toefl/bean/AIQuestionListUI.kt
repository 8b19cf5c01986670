/*
 * Holds one AI speaking question for the Compose UI: fixed question text, audio and translation,
 * plus MutableState fields for the answer, score and score visibility that recompose the screen
 * when changed.
 */
package com.alvenia.toefl.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class AIQuestionListUI(
    val question: String,//问题展示
    val questionAudio: String,//问题播报
    val questionTranslate: String,
    var userAnswer: MutableState<String> = mutableStateOf(""),//文字识别
    var cepinScore: MutableState<String> = mutableStateOf(""),//测评结果
    var userAnswerAudio: MutableState<String> = mutableStateOf(""),// 出现录音条
    var aIAudioUrl: String? = "",//答案回放mp3
    var showPingFen: MutableState<Boolean> = mutableStateOf(false),

    )
