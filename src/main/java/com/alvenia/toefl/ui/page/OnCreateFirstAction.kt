/*
 * Callback that does nothing when invoked, so calling it has no effect.
 */
package com.alvenia.toefl.ui.page

private object OnCreateFirstAction : () -> Unit {
    override fun invoke() {
    }
}
