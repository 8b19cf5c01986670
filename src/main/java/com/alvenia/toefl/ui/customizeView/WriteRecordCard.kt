package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R

/** The head of the records: how many people answered the question and how many answers it has. */
class WriteRecordCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val peoples = TextView(context).apply { setTextColor(resources.getColor(R.color.c_141623, null)) }
    val total = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 0, 32, 0)
        addView(peoples)
        addView(total)
    }
}
