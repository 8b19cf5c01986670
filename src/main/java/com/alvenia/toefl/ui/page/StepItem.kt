/*
 * A step's display label paired with its StepState.
 */
package com.alvenia.toefl.ui.page

data class StepItem(val label: String, val state: StepState)
