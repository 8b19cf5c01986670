/*
 * Builds the bottom bar's voice-wave animation view, called as a function of a Context.
 */
package com.alvenia.ielts.ui.view

import android.animation.ValueAnimator
import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.alvenia.toefl.R

object AIBottomBarWaveFactory : (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context).apply {
            id = R.id.voiceWaveView
            setAnimation(R.raw.rf)
            // Each new view loops without end and starts playing at once.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }
}
