/*
 * Draws items[index] with XlxAnswerItem; each item reached this way must be a Viewpoint, or the
 * cast throws.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.alvenia.toefl.bean.xlx.Viewpoint

class ItemContent(private val items: List<Any?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index] as Viewpoint
        XlxAnswerItem(item)
    }
}
