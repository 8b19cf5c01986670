/*
 * Three filter choices for answer status, each with its display label.
 */
package com.alvenia.toefl.ui.page

internal enum class WrongStatusFilter(val label: String) {
    ALL("全部状态"),
    MASTERED("已掌握"),
    UNMASTERED("未掌握")
}
