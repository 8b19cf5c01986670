/*
 * A callable task that asks the fragment's wxUtil to jump to WeChat when invoked.
 */
package com.alvenia.toefl.ui.fragments

internal class WxJumpTask(private val fragment: OrderFragment) {
    operator fun invoke() {
        fragment.wxUtil.jump2WX()
    }
}
