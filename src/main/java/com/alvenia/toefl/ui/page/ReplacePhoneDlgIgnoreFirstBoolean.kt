/*
 * Accepts a Boolean and ignores it, for a parameter typed (Boolean) -> Unit.
 */
package com.alvenia.toefl.ui.page

class ReplacePhoneDlgIgnoreFirstBoolean : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
