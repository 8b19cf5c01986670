/*
 * Holds a question id, its type string and a mastered flag as one immutable value.
 */
package com.alvenia.toefl.ui.viewmodel

data class WrongMasterToggleResult(
    val questionId: Int,
    val questionType: String,
    val isMastered: Boolean,
)
