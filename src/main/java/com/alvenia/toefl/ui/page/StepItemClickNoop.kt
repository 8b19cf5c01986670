/*
 * Shared click action that does nothing, for chips that need a handler.
 */
package com.alvenia.toefl.ui.page

internal object StepItemClickNoop : () -> Unit {
    override fun invoke() { /* no-op */ }
}
