/*
 * Turns an index into a key by passing it and items[index] to key.
 */
package com.alvenia.toefl.ui.fragments

internal class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any{
       return key.invoke(index,items.get(index))
    }
}
