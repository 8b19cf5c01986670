/*
 * Immutable vocabulary word with its meaning and two progress flags, both false by default.
 */
package com.alvenia.toefl.ui.view

data class Word(
    val id: String,
    val text: String,
    val meaning: String,
    val isLearned: Boolean = false,
    val isMastered: Boolean = false
)
