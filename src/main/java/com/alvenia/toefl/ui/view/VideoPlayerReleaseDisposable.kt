/*
 * Cleanup result for a Compose DisposableEffect that holds an ExoPlayer. dispose first detaches
 * the lifecycle observer so it gets no later events, then releases the player, which cannot be
 * used afterwards.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer

class VideoPlayerReleaseDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        exoPlayer.release()
    }
}
