/*
 * Shows a horizontal progress bar out of 100 that changes its drawable to green, yellow or the
 * default, depending on which Score range the new value falls in.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.widget.ProgressBar
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.viewmodel.Score

class CustomizeProgressBar(context: Context) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    override fun setProgress(progress: Int) {
        // The ranges are tested in the order HIGH, MID, LOW, and the first match wins. A value
        // that fits none of them keeps the current drawable.
        when (progress.toDouble()) {
            in Score.HIGH.scoreRange -> setProgressDrawable(context.getDrawable(R.drawable.progress_bg_green))
            in Score.MID.scoreRange -> setProgressDrawable(context.getDrawable(R.drawable.progress_bg_yellow))
            in Score.LOW.scoreRange -> setProgressDrawable(context.getDrawable(R.drawable.progress_bg))
        }
        super.setProgress(progress)
    }
}
