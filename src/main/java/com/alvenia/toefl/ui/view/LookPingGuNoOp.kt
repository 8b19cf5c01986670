package com.alvenia.toefl.ui.view

/**
 * Does nothing when clicked; all callers share this one instance.
 */
internal object LookPingGuNoOp : () -> Unit {
    // Create a single instance of the lambda to be reused
    override fun invoke() {}
}
