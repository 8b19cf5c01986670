/*
 * Fills a lazy list with one row per ordering mode. A row counts as selected when its index equals
 * the shared selected index. Clicking a row first writes that index into the shared state, so the
 * highlight moves at once. It then launches a coroutine that saves the choice through the view
 * model and shows a toast for each result.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.WordUpateBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChooseOrderList(
    private val modes: List<String>, private val selectedIndex: MutableIntState, private val coroutineScope: CoroutineScope, private val viewModel: StudyPlanViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Passing key = null identifies rows by position, and the content type puts all rows in
        // one type.
        lazyListScope.items(count = modes.size, key = null, contentType = ChooseOrderContentType(modes)) { index ->
            OrderItem(
                name = modes[index], index = index, isSelected = index == selectedIndex.intValue, onClick = {
                    selectedIndex.intValue = index

                    coroutineScope.launch {

                        // reciteWordSort is one-based, so the first mode (index 0) is sent as 1.
                        viewModel.updateConfig(
                            WordUpateBean().apply { reciteWordSort = index + 1 },
                        )
                            .collect { isSuccess ->
                                when (isSuccess) {
                                    // No result navigates away, and the selection set before the
                                    // call stays the same whichever toast appears.
                                    0 -> {
                                        ToastUtils.showShort("操作失败")
                                    }
                                    1 -> {
                                        ToastUtils.showShort("操作成功")
                                    }
                                }

                            }
                    }


                })
        }

    }
}
