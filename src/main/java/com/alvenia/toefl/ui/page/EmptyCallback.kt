/*
 * Shared no-op callback for places that need a () -> Unit.
 */
package com.alvenia.toefl.ui.page

private object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
