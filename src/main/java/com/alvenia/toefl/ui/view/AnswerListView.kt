/*
 * Shows a list screen: an 88.dp white header band holding a back icon and a bold title, with a
 * RecyclerView below it.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R

class AnswerListView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val topBg = View(context).apply { setBackgroundColor(getColor(R.color.white)) }
    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val title = TextView(context).apply {
        text = context.getString(R.string.my_answer)
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    val recycler = RecyclerView(context)

    init {
        addView(topBg, MATCH_PARENT, 88.dp)
        addView(back, 20.dp, 20.dp)
        addView(title, WRAP_CONTENT, WRAP_CONTENT)
        addView(recycler, MATCH_PARENT, MATCH_PARENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // This runs after forEachAutoMeasure, so this exact spec replaces the auto-measured size.
        // The recycler is 355.dp wide, and its height is this view's measured height minus the
        // header and 16.dp. For example, at density 2 with a measuredHeight of 1600 px, that is
        // 1600 − 176 − 32 = 1392 px. The result depends on measuredHeight already being set when
        // onMeasureChildren runs.
        recycler.measure(MeasureSpec.makeMeasureSpec(355.dp, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(this.measuredHeight - topBg.measuredHeight - 16.dp,MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBg.layout(horizontalCenterX(topBg), 0)
        back.layout(16.dp, 56.dp)
        // The title is aligned vertically with back, which sits 56.dp down inside the 88.dp
        // header.
        title.layout(horizontalCenterX(title), inControlsVerticalCenter(title, back))
        recycler.layout(horizontalCenterX(recycler),topBg.bottom + 8.dp)
    }

}
