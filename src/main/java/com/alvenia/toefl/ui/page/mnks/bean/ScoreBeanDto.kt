/*
 * Mutable record of a text label and three Int values, score, max and typte, all reassignable.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class ScoreBeanDto(var txt: String, var score: Int, var max: Int,var typte: Int)
