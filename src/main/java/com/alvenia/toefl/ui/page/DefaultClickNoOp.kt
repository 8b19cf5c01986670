/*
 * A shared click callback that ignores clicks, for use as a default.
 */
package com.alvenia.toefl.ui.page

/** 默认点击回调：不做任何事 */
internal object DefaultClickNoOp : () -> Unit {
    override fun invoke() = Unit
}
