/*
 * Zero-argument callback whose invoke does nothing at all.
 */
package com.alvenia.toefl.ui.page

internal object WordPreViewItemCallback : () -> Unit {
    override fun invoke(){}
}
