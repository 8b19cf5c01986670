package com.alvenia.toefl.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Scales the host activity's density so that the screen is 375 dp wide, the width the Mine tab's
 * views are drawn for (the app's density is kept for the font-size ratio). The app's screens share
 * these metrics, so the density they had comes back when the fragment pauses: later screens keep
 * their own (at 0.85 a half-dp line would be 0 px).
 */
fun Fragment.setCustomDensity() {
    val appMetrics = requireActivity().application.resources.displayMetrics
    val density = appMetrics.widthPixels / 375f
    val fontScale = appMetrics.scaledDensity / appMetrics.density
    val metrics = requireActivity().resources.displayMetrics
    val own = Triple(metrics.density, metrics.scaledDensity, metrics.densityDpi)
    metrics.apply {
        this.density = density
        scaledDensity = density * fontScale
        densityDpi = (160 * density).toInt()
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event != Lifecycle.Event.ON_PAUSE) return
            source.lifecycle.removeObserver(this)
            metrics.density = own.first
            metrics.scaledDensity = own.second
            metrics.densityDpi = own.third
        }
    })
}
