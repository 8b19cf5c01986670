/*
 * Maps a list position to its content type by calling contentType on the WordBasicsInfo at that
 * index.
 */
package com.alvenia.toefl.ui.page.newbeici

import com.alvenia.toefl.words.bean.WordBasicsInfo

internal class WordDetailsItemContentType(
    private val contentType: Function1<WordBasicsInfo, Any?>,
    private val items: List<WordBasicsInfo>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
