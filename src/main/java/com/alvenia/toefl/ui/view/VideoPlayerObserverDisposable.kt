/*
 * Ends a lifecycle subscription for a Compose DisposableEffect: on dispose, the observer is
 * removed from the owner's lifecycle and gets no further events.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VideoPlayerObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
