package com.alvenia.toefl.ui.fragments

import android.view.View

/** Shows the "my class" entry only to students of the online school (app/student/inside). */
class InsideCallback(private val fragment: MineFragment) : (Boolean) -> Unit {
    override fun invoke(inside: Boolean) {
        fragment.mView.myClass.visibility = if (inside) View.VISIBLE else View.GONE
    }
}
