/*
 * Turns a difficulty choice into a no-argument click callback: invoking it launches a coroutine
 * that saves the choice through the view model and reacts to each result the returned flow emits.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChooseDifficultyClick(   private val coroutineScope: CoroutineScope,private val viewModel: StudyPlanViewModel,private val selectedIndex: MutableIntState,private val navController : NavController) : () -> Unit {

    override fun invoke() = update()

    private fun update() {
        coroutineScope.launch {
            // difficultyType is one-based, so selected index 0 is sent as 1 and index 2 as 3.
            viewModel.updateConfig(
                WordUpateBean().apply { difficultyType = selectedIndex.intValue + 1 },
            )
                .collect { isSuccess ->
                    when (isSuccess) {
                        // A result of 0 shows a toast and stays on this screen; values other than
                        // 0 and 1 do nothing.
                        0 -> {
                            ToastUtils.showShort("操作失败")
                        }
                        1 -> {
                            // Only a result of 1 leaves the screen, navigating up before the toast
                            // is shown.
                            navController.navigateUp()
                            ToastUtils.showShort("操作成功")
                        }
                    }

                }
        }
    }


}
