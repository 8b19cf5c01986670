/*
 * Checks a replace-phone form before handing it on. Invoking it reads the current text of the
 * phone, verify-code and password states, and calls onRightClick with all three only when none of
 * them is empty.
 */
package com.alvenia.toefl.ui.page

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.blankj.utilcode.util.ToastUtils

internal class ReplacePhoneValidateAction(
    private val phoneNumberState: MutableState<TextFieldValue>,
    private val verifyCodeState: MutableState<TextFieldValue>,
    private val passwordState: MutableState<TextFieldValue>,
    private val onRightClick: (phone: String, code: String, psw: String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val phoneNumber = phoneNumberState.value.text
        val verifyCode = verifyCodeState.value.text
        val psw = passwordState.value.text
        // The checks run in the order phone, code, password and stop at the first empty field
        // after its toast, so each tap shows at most one message. Only emptiness is tested, so a
        // value made only of spaces passes.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort("请输入6位验证码")
            return
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.showShort("请输入新密码")
            return
        }
        onRightClick(phoneNumber, verifyCode, psw)
    }
}
