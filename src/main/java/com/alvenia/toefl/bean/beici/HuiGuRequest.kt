/*
 * Bundles a page number, a page size and integer word ids into one request.
 */
package com.alvenia.toefl.bean.beici

data class HuiGuRequest(
    val pageNum: Int,
    val pageSize: Int,
    val wordIds: List<Int>
)
