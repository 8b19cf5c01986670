/*
 * Wraps a function as a LiveData Observer; equality and hash follow the wrapped function, so two
 * adapters around one function count as the same observer.
 */
package com.alvenia.toefl.ui.page

import androidx.lifecycle.Observer

internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun equals(other: Any?): Boolean {
        return other is ObserverAdapter && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
