package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.jx.JxItem

// Items have no content type; the lookup only checks the index
internal class ItemContentType(private val items: List<JxItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here before null is returned.
        items[index]
        return null
    }
}
