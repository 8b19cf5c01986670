/*
 * Builds a Lottie view for embedding in Compose. It gets a fixed view id and a raw animation
 * resource, is stretched 3 by 2 and starts playing from 20% progress.
 */
package com.alvenia.toefl.ui.page

import android.content.Context

import com.airbnb.lottie.LottieAnimationView
import com.alvenia.toefl.R

internal object KouYuStep2LottieFactory : (Context) -> LottieAnimationView {

    override fun invoke(ctx: Context): LottieAnimationView {
        return LottieAnimationView(ctx).apply {
            id = R.id.voiceWaveView
            setAnimation(R.raw.rf)
            // A repeat count of -1 makes the animation loop forever.
            repeatCount = -1
            scaleX = 3f
            scaleY = 2f
            setProgress(0.2f)
            playAnimation()
        }
    }
}
