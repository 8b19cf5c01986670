/*
 * Does nothing when called; fills a parameter that needs a no-argument callback.
 */
package com.alvenia.toefl.ui.page

class ReplacePhoneDlgEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
