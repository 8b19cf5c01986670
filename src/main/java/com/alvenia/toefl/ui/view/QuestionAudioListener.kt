/*
 * Links question-audio playback to the avatar clip and the shared playing marker. When loading
 * succeeds, it starts the player, shows the speaking clip and sets the marker to this listener's
 * questionAudio. Completion, error and timeout all restore the idle clip and clear the marker to
 * an empty string, while loading progress is ignored.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

internal class QuestionAudioListener(
    private val currentlyPlayingString: MutableState<String>,
    private val questionAudio: String,
    private val videoId: MutableState<Int>
) : PlayerListener {
    override fun Loading(mediaPlayer: AppMediaPlay?, progress: Int) {

    }

    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        videoId.value = R.raw.man_shuo
        currentlyPlayingString.value = questionAudio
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
