/*
 * Groups two lists of SpeakingAnswer: speakingMyAnswers and speakingUserAnswers.
 */
package com.alvenia.toefl.network.resp

import java.util.ArrayList

data class RecordingResp(
    val speakingMyAnswers:ArrayList<SpeakingAnswer>,
    val speakingUserAnswers:ArrayList<SpeakingAnswer>
)
