/*
 * No-argument action that passes the 背词难度 route string to onNavigateTo.
 */
package com.alvenia.toefl.ui.page

class StudyPlanScreenDifficultyNav(private val onNavigateTo:(String)->Unit):Function0<Unit>{
    override fun invoke() {
        onNavigateTo("背词难度")
    }
}
