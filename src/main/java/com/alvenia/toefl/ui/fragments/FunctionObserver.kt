/*
 * Wraps a lambda as a LiveData Observer, so a new wrapper around the same function equals the
 * first one.
 */
package com.alvenia.toefl.ui.fragments

import androidx.lifecycle.Observer

/**
 * 将 Lambda 包装为 [androidx.lifecycle.Observer]；包装同一函数时相等，以便可再次移除。
 */
internal class FunctionObserver(private val fn: (Any?) -> Unit) : Observer<Any?> {
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && fn == other.fn

    override fun hashCode(): Int = fn.hashCode()

    override fun onChanged(t: Any?) {
        fn.invoke(t)
    }
}
