/*
 * Stores edited text into one fixed slot of a snapshot list, so Compose readers of that slot see
 * the new value.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * 文本框更新一个新值
 * 函数需要两个参数: 文本框和文本框的索引
 */
class DynamicMixedTextAndInputLambda(
    private val textFields: SnapshotStateList<String>,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(text: String) {
        textFields[index] = text
    }
}
