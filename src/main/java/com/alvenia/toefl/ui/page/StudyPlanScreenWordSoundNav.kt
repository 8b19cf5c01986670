/*
 * No-argument action that passes the 单词发音 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenWordSoundNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("单词发音")
    }
}
