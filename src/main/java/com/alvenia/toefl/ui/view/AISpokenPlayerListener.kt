/*
 * Two PlayerListener implementations drive shared Compose state. On load each starts playback and
 * sets videoId to the speaking clip. On completion, timeout or error each clears currentlyPlaying
 * and sets the idle clip. Only AISpokenPlayerListener records its audioUrl as the one playing.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

/** A question's audio: while it plays, its url is the one playing and the avatar speaks. */
internal class AISpokenPlayerListener(
    private val currentlyPlaying: MutableState<String>,
    private val audioUrl: String,
    private val videoId: MutableState<Int>
) : PlayerListener {
    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        // Storing this url lets the UI compare it with each question's url. The empty string
        // written in onError means nothing is playing.
        currentlyPlaying.value = audioUrl
        videoId.value = R.raw.man_shuo
    }

    override fun onCompletion(mediaPlayer: AppMediaPlay?) = onError()

    override fun onTimeOut() = onError()

    override fun onError() {
        currentlyPlaying.value = ""
        videoId.value = R.raw.man_no
    }
}

/** The closing guide's audio: the avatar speaks while it plays. */
internal class GuidePlayerListener(
    private val currentlyPlaying: MutableState<String>,
    private val videoId: MutableState<Int>
) : PlayerListener {
    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        videoId.value = R.raw.man_shuo
    }

    override fun onCompletion(mediaPlayer: AppMediaPlay?) = onError()

    override fun onTimeOut() = onError()

    override fun onError() {
        currentlyPlaying.value = ""
        videoId.value = R.raw.man_no
    }
}
