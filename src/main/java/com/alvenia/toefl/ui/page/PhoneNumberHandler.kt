/*
 * Accepts a phone number string and ignores it; calling it has no effect.
 */
package com.alvenia.toefl.ui.page

internal object PhoneNumberHandler : (String) -> Unit {
    override fun invoke(number: String) {
        // no-op
    }
}
