/*
 * No-argument action that passes the 背词模式 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenBeiCiModeNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("背词模式")
    }
}
