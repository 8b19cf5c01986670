/*
 * A single shared no-op action, used where a share item needs a callback.
 */
package com.alvenia.toefl.ui.page

/** ShareItem 的默认空回调 */
private object EmptyShareItemAction : () -> Unit {
    override fun invoke() {

    }
}
