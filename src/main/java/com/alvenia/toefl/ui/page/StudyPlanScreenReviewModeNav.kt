/*
 * No-argument action that passes the 复习模式 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenReviewModeNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("复习模式")
    }
}
