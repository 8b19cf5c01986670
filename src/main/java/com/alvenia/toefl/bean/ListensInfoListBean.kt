/*
 * Carries two counts, total and myTotal, plus a list of subtitle entries.
 */
package com.alvenia.toefl.bean

data class ListensInfoListBean(
    val total: Int,
    val myTotal: Int,
    val subtitleList: ArrayList<ListensInfoListBeanChildren>
)
