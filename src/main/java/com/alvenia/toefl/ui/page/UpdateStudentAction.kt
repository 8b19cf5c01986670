/*
 * Sends a student update with the token, fansId and password through LoginViewModel.updateStudent.
 * The completion lambda shows a success toast, then replaces the AccountDlgState value with a copy
 * whose first two constructor values are false.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.ui.viewmodel.LoginViewModel

internal class UpdateStudentAction(
    private val viewModel: LoginViewModel,
    private val token: String,
    private val fansId: Int,
    private val psw: String,
    private val accountDlgState: MutableState<AccountDlgState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateStudent(token, fansId, psw) {
            ToastUtils.showShort("操作成功")
            with(accountDlgState) {
                value = value.copy(false, false)
            }
        }
    }
}
