/*
 * Wraps a no-argument callback in a function object that simply calls it.
 */
package com.alvenia.toefl.ui.page

class LeftClickHandler(private val onLeftClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onLeftClick()
    }
}
