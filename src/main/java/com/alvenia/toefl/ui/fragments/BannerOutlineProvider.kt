package com.alvenia.toefl.ui.fragments

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.alvenia.toefl.utils.getDp

/** Rounds the banner's corners by 8dp (the banner clips to its outline). */
class BannerOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, getDp(8).toFloat())
    }
}
