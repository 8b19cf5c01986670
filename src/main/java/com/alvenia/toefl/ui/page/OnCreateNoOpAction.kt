/*
 * A second do-nothing singleton callback that behaves exactly like NoOpAction.
 */
package com.alvenia.toefl.ui.page

private object OnCreateNoOpAction : () -> Unit {

    override fun invoke() {
        // 空实现
    }
}
