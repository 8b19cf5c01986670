/*
 * Turns each status emitted by the config update into feedback for the user.
 */
package com.alvenia.toefl.ui.page

import androidx.navigation.NavController

import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.flow.FlowCollector

internal class ChooseBeiCiModeResultCollector(
    private val navController: NavController,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A value of 0 only shows a toast, 1 shows a toast and then pops back, and any other value
        // is ignored.
        when (value) {
            0 -> ToastUtils.showShort("操作失败")
            1 -> {
                ToastUtils.showShort("操作成功")
                navController.navigateUp()
            }
        }
    }
}
