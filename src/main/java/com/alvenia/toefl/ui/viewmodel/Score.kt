/*
 * Sorts a score into HIGH, MID or LOW bands, each paired with a color resource.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.R

enum class Score (val scoreRange: ClosedFloatingPointRange<Double> ,val color: Int){
    HIGH(80.0..100.0 ,R.color.green),
    MID (60.0..80.0 ,R.color.yellow),
    LOW (0.0..60.0 ,R.color.red),
}
