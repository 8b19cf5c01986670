/*
 * Wraps a plain function as a LiveData Observer that passes each changed value to it, with equals
 * and hashCode both taken from the function so equality and hashing stay consistent.
 */
package com.alvenia.toefl.ui.fragments

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // 同一函数包装出的观察者视为相等
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
