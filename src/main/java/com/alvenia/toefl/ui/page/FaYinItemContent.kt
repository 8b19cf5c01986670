/*
 * Draws one OrderItem row for items[index], highlighted when index equals selectedIndex. On click
 * it saves that choice as pronounceType through viewModel.updateConfig in a new coroutine. A reply
 * of 1 records the index as selected, navigates up and shows a toast, 0 only shows a toast, and
 * other values are ignored.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavController
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FaYinItemContent(
    private val items: List<String>,
    private val selectedIndex: MutableIntState, // Pass by reference for state modification
    private val coroutineScope: CoroutineScope,
    private val viewModel: StudyPlanViewModel,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        OrderItem(
            name = items[index],
            index = index,
            isSelected = index == this.selectedIndex.intValue,
            onClick = {
                coroutineScope.launch {
                    val wordUpateBean: WordUpateBean = WordUpateBean()
                    // One-based, so index 0 is sent as 1.
                    wordUpateBean.pronounceType = index + 1
                    viewModel.updateConfig(wordUpateBean)
                        .collect { result ->
                            when (result) {
                                0 -> {
                                    ToastUtils.showShort("操作失败")
                                }

                                1 -> {
                                    // The selection changes only after a reply of 1, so a failed
                                    // save keeps the old highlight.
                                    selectedIndex.intValue = index
                                    navController.navigateUp()
                                    ToastUtils.showShort("操作成功")
                                }
                            }
                        }
                }

            }
        )
    }


}
