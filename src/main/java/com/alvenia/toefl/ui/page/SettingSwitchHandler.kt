/*
 * Accepts a switch's checked value and ignores it; calling it does nothing.
 */
package com.alvenia.toefl.ui.page

internal object SettingSwitchHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // no-op
    }
}
