/*
 * Stacks a centered TextView above a colored bar, both added once in init. Nothing here reacts to
 * tab selection, so the owner must call isSelect on each change, for both the new tab and the old
 * one.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R

/**
 * A tab's custom view: the tab's text (android.R.id.text1, which TabLayout fills) over a short
 * bar; isSelect shows the selected look.
 */
class TabBar(context: Context) : LinearLayout(context) {
    private val density = resources.displayMetrics.density
    private val text = TextView(context).apply {
        id = android.R.id.text1
        textSize = 16f
        gravity = Gravity.CENTER
    }
    private val bar = View(context).apply { setBackgroundColor(context.getColor(R.color.c_00cccf)) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Sizes are dp times density; at density 3.0 the bar is 48×9 px.
        addView(bar, LayoutParams((16 * density).toInt(), (3 * density).toInt()))
    }

    fun isSelect(select: Boolean) {
        text.typeface = if (select) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        text.setTextColor(context.getColor(if (select) R.color.c_141623 else R.color.text_gray))
        // INVISIBLE rather than GONE keeps the bar's space, so the text does not shift when the
        // selection changes.
        bar.visibility = if (select) View.VISIBLE else View.INVISIBLE
    }
}
