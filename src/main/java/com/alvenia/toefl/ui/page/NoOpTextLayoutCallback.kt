/*
 * Accepts text layout results and discards them, for callers that need a layout callback.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.ui.text.TextLayoutResult

/**
 * 文本布局回调，空实现
 */
class NoOpTextLayoutCallback : (TextLayoutResult) -> Unit {
    override fun invoke(layoutResult: TextLayoutResult) {
    }
}
