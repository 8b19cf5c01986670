/*
 * Builds a looping Lottie view from R.raw.dh. Once the composition loads, KeyPath("**") matches
 * every layer, so each layer is tinted white with SRC_ATOP and its horizontal scale is narrowed.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.ScaleXY
import com.alvenia.toefl.R

internal object LottieViewFactory : (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context).apply {
            setAnimation(R.raw.dh)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
            addLottieOnCompositionLoadedListener {
                val keyPath = KeyPath("**")
                addValueCallback(keyPath, LottieProperty.COLOR_FILTER) {
                    PorterDuffColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                addValueCallback(keyPath, LottieProperty.TRANSFORM_SCALE) {
                    // Only x is scaled, to 82% of the layer's start value, so a start scaleX of
                    // 1.0 becomes 0.82 while scaleY stays unchanged.
                    ScaleXY(it.startValue.scaleX * 0.82f, it.startValue.scaleY)
                }
            }
        }
    }
}
