/*
 * Pairs a total count with a list of MyRow entries.
 */
package com.alvenia.toefl.bean.xlx

/**
 * Defaults give total 0 and empty rows.
 */
data class HistoryListBean(
    val total: Int = 0,
    val rows: List<MyRow> = emptyList()
)
