/*
 * Immutable record of three strings pairing an error with its correct form and position.
 */
package com.alvenia.toefl.bean

data class Correction(
        val error: String,
        val correct: String,
        val position: String
) {

}
