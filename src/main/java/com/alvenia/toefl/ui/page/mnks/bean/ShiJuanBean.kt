/*
 * Plain class with reference equality; constructor fields are fixed, while selFlag is mutable and
 * starts at 0.
 */
package com.alvenia.toefl.ui.page.mnks.bean

class ShiJuanBean(
    val createTime: String,
    val examName: String,
    val id: String,
    val subjectType: String
) {
    var selFlag=0
}
