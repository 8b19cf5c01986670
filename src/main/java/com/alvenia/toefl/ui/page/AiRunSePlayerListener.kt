/*
 * Player callbacks that mirror playback into shared Compose states. On load the player is started,
 * aiUrl's current value is marked as playing and the animation is turned on. On timeout or error
 * the playing marker is cleared and the animation is stopped.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.PlayerListener

internal class AiRunSePlayerListener(
    private val currentlyPlaying: MutableState<String?>,
    private val aiUrl: MutableState<String?>,
    private val isAnimating: MutableState<Boolean>,
    private val updateForce: MutableState<Int>
) : PlayerListener {
    override fun LoadSuccess(mediaPlayer: AppMediaPlay?) {
        mediaPlayer?.start()
        currentlyPlaying.value = aiUrl.value
        isAnimating.value = true
    }

    override fun onCompletion(mediaPlayer: AppMediaPlay?) {
        currentlyPlaying.value = ""
        // Completion clears the playing marker and bumps updateForce so observers see a change.
        updateForce.value++
    }

    override fun onTimeOut() {
        currentlyPlaying.value = ""
        isAnimating.value = false
    }

    override fun onError() {
        currentlyPlaying.value = ""
        isAnimating.value = false
    }

    override fun Loading(mediaPlayer: AppMediaPlay?, percent: Int) {}
}
