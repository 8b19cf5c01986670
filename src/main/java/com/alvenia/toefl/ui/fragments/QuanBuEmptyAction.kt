/*
 * A callback that does nothing, for places that need a no-argument action.
 */
package com.alvenia.toefl.ui.fragments

object QuanBuEmptyAction : () -> Unit {
    override fun invoke() {}
}
