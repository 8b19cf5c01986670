/*
 * Bundles fluency, standard and accuracy scores, an overall score, and styled text.
 */
package com.alvenia.toefl.bean

import android.text.SpannableStringBuilder

data class ScoreColorBean(
    val fluencyScore: Int,
    val standardScore: Int,
    val accuracyScore: Int,
    val string: SpannableStringBuilder,
    val score: Int
)
