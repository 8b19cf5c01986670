package com.alvenia.toefl.ui.page

internal class FaYinItemContentType(private val items: List<String>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Only bounds-checks p1. Every row reports the same null content type.
        items[p1]
        return null

    }
}
