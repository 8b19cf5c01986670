/*
 * Creates a ShapeBlurView for a Context and applies one fixed setup: blur radius 10, down-sample
 * factor 6 and a semi-transparent white overlay color.
 */
package com.alvenia.toefl.ui.page

import android.content.Context
import com.alvenia.toefl.widget.blurview.ShapeBlurView

private object ListeningTranscriptBlurFactory : (Context) -> ShapeBlurView {
    override fun invoke(ctx: Context): ShapeBlurView {
        return ShapeBlurView(ctx, null).apply {
            refreshView(
                ShapeBlurView.build(ctx)
                    .setBlurRadius(10f)
                    .setDownSampleFactor(6f)
                    .setOverlayColor(0x55FFFFFF.toInt()),
            )
        }
    }
}
