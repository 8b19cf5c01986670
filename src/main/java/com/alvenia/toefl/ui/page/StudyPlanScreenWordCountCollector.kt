/*
 * Handles each status code the word-count update flow emits. A 1 stores the new count in the view
 * model and shows a success toast, a 0 shows a failure toast, and any other value does nothing.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.runtime.State
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import kotlinx.coroutines.flow.FlowCollector

class StudyPlanScreenWordCountCollector(
    private val viewModel: StudyPlanViewModel,
    private val wordSizeStr: String,
    private val studyPlanBean: State<StudyPlanBean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            1 -> {
                // wordSizeStr must parse as an Int, or toInt throws NumberFormatException; for
                // example, "20" becomes 20.
                viewModel.updateWordCount(wordSizeStr.toInt())
                var bean = studyPlanBean.value.copy(
                    wordCount = wordSizeStr.toInt()
                )
                ToastUtils.showShort("操作成功")
            }

            0 -> {
                ToastUtils.showShort("操作失败")
            }

        }
    }

}
