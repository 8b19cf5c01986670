/*
 * Inflates a ProgressBar from a layout with no parent and sets its maximum to 100. The cast throws
 * if the layout's root view is not a ProgressBar.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import com.alvenia.toefl.R

object ProgressBarFactory : (Context) -> ProgressBar {
    override fun invoke(context: Context): ProgressBar = (LayoutInflater.from(context).inflate(R.layout.progressbar_layout, null, false) as ProgressBar).apply {
        max = 100
    }
}
