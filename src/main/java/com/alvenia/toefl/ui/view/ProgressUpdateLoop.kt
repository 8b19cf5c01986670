/*
 * Copies the player's current position into the state once per second, forever. It ends only when
 * the calling coroutine is cancelled, which takes effect at the delay.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.delay

suspend fun progressUpdateLoop(exoPlayer: ExoPlayer, currentPositionState: MutableState<Long>) {
    while (true) {
        delay(1_000)
        currentPositionState.value = exoPlayer.currentPosition
    }
}
