/*
 * Shared singleton no-op for places that require a callback but need no action.
 */
package com.alvenia.toefl.ui.view

internal object MyWordItemEmptyAction : (() -> Unit) {
    override fun invoke() {
    }
}
