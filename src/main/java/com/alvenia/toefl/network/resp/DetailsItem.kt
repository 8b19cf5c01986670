/*
 * Per-word answer record: the word, its layer and feature, the chosen and correct option keys, the
 * correct meaning and an Int isCorrect flag.
 */
package com.alvenia.toefl.network.resp

data class DetailsItem(
    val layerNo: Int,
    val wordId: Int,
    val word: String,
    val featureCode: String,
    val featureName: String,
    val selectedOptionKey: String,
    val correctOptionKey: String,
    val correctMeaning: String,
    val isCorrect: Int,
)
