/*
 * A private callback that takes a LottieAnimationView and does nothing, for places that need an
 * update function with no effect.
 */
package com.alvenia.toefl.ui.view

import com.airbnb.lottie.LottieAnimationView

private object LottieAnimationCallback : (LottieAnimationView) -> Unit {
    @Suppress("EmptyMethod")
    override fun invoke(view: LottieAnimationView) {
        // No-op default update callback
    }
}
