/*
 * Pairs a KouYuResp with a KouYuQuestion in one immutable value.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class AnalysisBean(
    val kouYu: KouYuResp,
    val questionBean: KouYuQuestion
)
