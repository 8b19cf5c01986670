/*
 * Shared callback that does nothing, usable wherever a lambda is required.
 */
package com.alvenia.toefl.ui.page

private object NoOpAction : () -> Unit {

    override fun invoke() {
        // 空实现
    }
}
