/*
 * Shared no-argument callback whose invocation does nothing.
 */
package com.alvenia.toefl.ui.page

object TipsDlgCenterEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
