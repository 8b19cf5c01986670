/*
 * No-argument action that passes the 单词预览 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenWordPreviewNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("单词预览")
    }
}
