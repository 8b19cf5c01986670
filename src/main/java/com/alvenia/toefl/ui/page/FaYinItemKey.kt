package com.alvenia.toefl.ui.page

internal class FaYinItemKey(private val key: (Int, String) -> Any, private val items: List<String>) :
    (Int) -> Any {
    /**
     * p1 must be a valid index into items, or the lookup throws.
     */
    override fun invoke(p1: Int): Any {
        return key.invoke(p1, items[p1])
    }
}
