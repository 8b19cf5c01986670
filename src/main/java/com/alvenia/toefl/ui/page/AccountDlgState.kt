/*
 * Immutable state for a dialog: a flag for replacing the phone number, whether a warning is shown,
 * and the warning text.
 */
package com.alvenia.toefl.ui.page

data class AccountDlgState(
    val replacePhoneFlag: Boolean = false,
    val showWarm:Boolean = false,
    val warmStr:String="验证码不正确"
)
