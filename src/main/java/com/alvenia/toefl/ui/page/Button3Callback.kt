package com.alvenia.toefl.ui.page

/**
 * Invoking it has no effect, so it fits wherever a no-argument handler is required.
 */
private object Button3Callback : () -> Unit {
    override fun invoke() {}
}
