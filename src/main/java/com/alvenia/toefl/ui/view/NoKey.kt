/*
 * Key function that returns null for any item passed in.
 */
package com.alvenia.toefl.ui.view

internal object NoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
