/*
 * A callable task that makes the given fragment's list adapter rebind all its rows when invoked.
 */
package com.alvenia.toefl.ui.fragments

internal class NotifyAdapterTask(private val fragment: OrderFragment) {
    operator fun invoke() {
        fragment.mListAdapter.notifyDataSetChanged()
    }
}
