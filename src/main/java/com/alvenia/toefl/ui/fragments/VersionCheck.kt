package com.alvenia.toefl.ui.fragments

import android.view.View
import com.alvenia.toefl.R

/**
 * Run by checkVersion when the released version allows the WeChat buttons: the floating gift
 * button shows during the first four days (until after4Day) and hides from then on.
 */
internal class VersionCheck(private val after4Day: Long, private val fragment: HomeFragment_new) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.root.findViewById<View>(R.id.myFloatLayout).visibility =
            if (System.currentTimeMillis() < after4Day) View.VISIBLE else View.GONE
    }
}
