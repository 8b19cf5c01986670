package com.alvenia.toefl.ui.page

internal class FaYinItemContentType(private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Only bounds-checks index. Every row reports the same null content type.
        items[index]
        return null

    }
}
