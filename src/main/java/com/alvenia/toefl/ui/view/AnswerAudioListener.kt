/*
 * Ties answer-audio playback to the avatar clip and the shared playing marker. When loading
 * succeeds, playback starts, the speaking clip shows and the marker is set to a fixed audio
 * address. Completion, error and timeout all restore the idle clip and clear the marker to an
 * empty string, and loading progress is ignored.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

internal class AnswerAudioListener(
    private val currentlyPlayingString: MutableState<String>,
    private val videoId: MutableState<Int>
) : PlayerListener {
    override fun Loading(mediaPlayer: AppMediaPlay?, progress: Int) {

    }

    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        videoId.value = R.raw.man_shuo
        currentlyPlayingString.value = "https://cdn.example/2025/05/19/20250519111832A001.mp3"
    }

    override fun onCompletion(mediaPlayer: AppMediaPlay?) {
        videoId.value = R.raw.man_no
        currentlyPlayingString.value = ""
    }

    override fun onError() {
        videoId.value = R.raw.man_no
        currentlyPlayingString.value = ""
    }

    override fun onTimeOut() {
        videoId.value = R.raw.man_no
        currentlyPlayingString.value = ""
    }
}
