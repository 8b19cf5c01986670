/*
 * Saves the chosen review mode when run as a no-argument callback. It launches a coroutine, sends
 * a WordUpateBean carrying only the review type to viewModel.updateConfig, and collects the reply.
 * A reply of 1 shows a toast and leaves the screen, 0 shows a toast and stays, and any other value
 * does nothing.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChooseReviewModeConfirm(
    private val coroutineScope: CoroutineScope,
    private val viewModel: StudyPlanViewModel,
    private val selectedIndex: MutableIntState,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            val wordUpateBean: WordUpateBean = WordUpateBean()
            // For example, index 2 is sent as 3.
            wordUpateBean.reviewWordType = selectedIndex.intValue + 1 // Zero-based index to one-based config value
            viewModel.updateConfig(wordUpateBean)
                .collect { result ->
                    when (result) {
                        0 -> {
                            ToastUtils.showShort("操作失败")
                        }

                        1 -> {
                            ToastUtils.showShort("操作成功")
                            // Leaving only on 1 keeps the screen open after a 0, so the user can
                            // pick again.
                            navController.navigateUp()

                        }
                    }
                }
        }
    }


}
