/*
 * Acts as a WebView that, while isIntercept is true, asks its parents not to intercept touches
 * from ACTION_DOWN until ACTION_UP. This keeps a scrolling container from taking over gestures
 * made inside the page. Every event is still passed on to WebView.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var isIntercept = true
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isIntercept) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> requestDisallowInterceptTouchEvent(true)
            }
            if (MotionEvent.ACTION_UP == event.actionMasked) {
                requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onTouchEvent(event)
    }
}
