/*
 * Guards the view model's listen-generation request against the source flag and a missing bean.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.ui.viewmodel.XlxViewModel

/**
 * fromError 为 "1" 时不调用生成听力接口，其余情况按 bean.id 生成。
 */
internal fun generateListenIfNeeded(
    fromError: String,
    bean: QuestionBankListBean?,
    viewModel: XlxViewModel
) {
    // A null bean also skips the call, since there is no id to send.
    if (fromError != "1" && bean != null) {
        viewModel.generateListen(bean.id)
    }
}
