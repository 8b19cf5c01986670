package com.alvenia.toefl.ui.fragments

internal class ItemAccessLambda(private val items: List<Any?>) :
    (Int) -> Any? {
    // Items carry no content type; the list is only accessed at the index.
    override fun invoke(index: Int): Any? {
        // An index outside the list still throws IndexOutOfBoundsException.
        items[index]
        return null
    }

}
