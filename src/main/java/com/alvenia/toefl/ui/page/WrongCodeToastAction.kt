/*
 * Shows a short toast saying the verification code is wrong, and does nothing else.
 */
package com.alvenia.toefl.ui.page

import com.blankj.utilcode.util.ToastUtils

internal object WrongCodeToastAction : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("验证码不正确")
    }
}
