/*
 * Lets a Compose disposable effect remove the lifecycle observer from lifecycleOwner when Compose
 * calls dispose, after the effect leaves composition or restarts.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
