/*
 * Wraps a click callback in a function object and forwards each call to it unchanged.
 */
package com.alvenia.toefl.ui.fragments

class QuanBuItemClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
