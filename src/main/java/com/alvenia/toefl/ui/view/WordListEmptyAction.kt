/*
 * Shared singleton callback that does nothing when invoked.
 */
package com.alvenia.toefl.ui.view

internal object WordListEmptyAction : (() -> Unit) {
    override fun invoke() {
    }
}
