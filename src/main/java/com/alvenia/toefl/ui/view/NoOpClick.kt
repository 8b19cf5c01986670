package com.alvenia.toefl.ui.view

/**
 * One shared instance, so every caller passes the same object.
 */
internal object NoOpClick : () -> Unit {
    // Create a single instance of the lambda to be reused
    override fun invoke() {}
}
