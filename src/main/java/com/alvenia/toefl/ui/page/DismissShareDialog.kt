/*
 * Wraps a dismiss callback as a function object that forwards every invocation to it.
 */
package com.alvenia.toefl.ui.page

/** 转发 onDismiss 回调 */
private class DismissShareDialog(val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
