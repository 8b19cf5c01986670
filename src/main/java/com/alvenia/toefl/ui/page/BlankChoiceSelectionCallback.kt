package com.alvenia.toefl.ui.page

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.SubQuestion

/** Stores the newly selected keys and saves them as the question's answer in JSON form. */
internal class BlankChoiceSelectionCallback(
    private val question: SubQuestion,
    private val selectedKeys: MutableState<List<String>>,
) : (List<String>) -> Unit {
    override fun invoke(newSelected: List<String>) {
        selectedKeys.value = newSelected
        // The answer is stored as a JSON array string, e.g. ["A","C"]; an empty selection is saved
        // as [].
        question.myUserAnswer = GsonUtils.toJson(newSelected)
    }
}
