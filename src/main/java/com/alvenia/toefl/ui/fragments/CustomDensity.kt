package com.alvenia.toefl.ui.fragments

import androidx.fragment.app.Fragment

/**
 * Scales the host activity's density so that the screen is 375 dp wide, the width the Mine tab's
 * views are drawn for (the app's density is kept for the font-size ratio).
 */
fun Fragment.setCustomDensity() {
    val appMetrics = requireActivity().application.resources.displayMetrics
    val density = appMetrics.widthPixels / 375f
    val fontScale = appMetrics.scaledDensity / appMetrics.density
    requireActivity().resources.displayMetrics.apply {
        this.density = density
        scaledDensity = density * fontScale
        densityDpi = (160 * density).toInt()
    }
}
