/*
 * Immutable data holder grouping identifying strings and text fields with an ArrayList of
 * KouYuQuestion entries.
 */
package com.alvenia.toefl.ui.page.mnks.bean

data class KouYuResp(
    val id: String,
    val examCategory: String,
    val moduleType: String,
    val title: String,
    val original: String,
    val listenMaterials: String,
    val list: ArrayList<KouYuQuestion>
)
