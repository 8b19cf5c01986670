/*
 * Supplies the fixed start page index 2, which is the third page, to a pager.
 */
package com.alvenia.toefl.ui.fragments

object PagerStartPage : () -> Int {
    override fun invoke(): Int = 2
}
