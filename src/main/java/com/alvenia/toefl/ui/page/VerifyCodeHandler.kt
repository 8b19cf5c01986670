/*
 * Accepts a verify-code string and ignores it; calling it has no effect.
 */
package com.alvenia.toefl.ui.page

internal object VerifyCodeHandler : (String) -> Unit {
    override fun invoke(code: String) {
        // no-op
    }
}
