package com.alvenia.ielts.ui.view

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener

/**
 * Plays url through AppPlayer, or stops it when it is the one playing. While it plays,
 * currentlyPlayingString holds url and onVideoClick gets 1 (the speaking avatar); then "" and 0.
 */
internal fun togglePlay(url: String, currentlyPlayingString: MutableState<String>, onVideoClick: (Int) -> Unit) {
    if (currentlyPlayingString.value == url) {
        AppPlayer.instance().stop()
        currentlyPlayingString.value = ""
        onVideoClick(0)
        return
    }
    AppPlayer.instance().playByUrl(url, object : PlayerListener {
        override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
            mediaPlayer?.start()
            currentlyPlayingString.value = url
            onVideoClick(1)
        }

        override fun onCompletion(mediaPlayer: AppMediaPlay?) = onError()

        override fun onTimeOut() = onError()

        override fun onError() {
            currentlyPlayingString.value = ""
            onVideoClick(0)
        }
    })
}
