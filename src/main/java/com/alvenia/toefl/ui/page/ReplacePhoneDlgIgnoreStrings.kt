/*
 * Accepts three strings and discards them; calling it has no effect.
 */
package com.alvenia.toefl.ui.page

class ReplacePhoneDlgIgnoreStrings : (String, String, String) -> Unit {
    override fun invoke(p1: String, p2: String, p3: String) {
    }
}
