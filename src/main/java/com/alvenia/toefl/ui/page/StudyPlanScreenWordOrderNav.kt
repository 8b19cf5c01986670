/*
 * No-argument action that passes the 背词顺序 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenWordOrderNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("背词顺序")
    }
}
