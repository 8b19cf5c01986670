/*
 * The three states a step can be in: done, active or inactive.
 */
package com.alvenia.toefl.ui.page

enum class StepState { DONE, ACTIVE, INACTIVE }
