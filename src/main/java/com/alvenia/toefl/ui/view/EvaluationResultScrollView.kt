/*
 * Full-screen layout that puts EvaluationResultView inside a NestedScrollView and draws a title
 * bar over it. The scroll view is added first, so it is drawn beneath the bar views, which the
 * scroll listener fades in. Every child is measured from its params and placed at fixed offsets
 * below the status bar.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R

class EvaluationResultScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomLayout(context, attrs, defStyleAttr) {
    val scrollView = NestedScrollView(context).apply {
        // Fades in the title bar while scrolling and switches to dark colors once it is mostly opaque
        val temp = 1f / (103.dp - statusBarHeight - 44.dp)
        // The listener reads bgView, line, title and back, which are declared later; it only runs
        // on scroll, after construction has set them.
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            bgView.alpha = temp * scrollY
            line.alpha = temp * scrollY
            // Both branches reset the text color and icon on every scroll event.
            if (temp * scrollY > 0.7) {
                title.setTextColor(R.color.black.getColor())
                back.setImageResource(R.mipmap.icon_nva_back)
            } else {
                title.setTextColor(R.color.white.getColor())
                back.setImageResource(R.mipmap.back_white)
            }
        }
    }
    val evaluationResultView = EvaluationResultView(context)
    val bgView = View(context).apply {
        setBackgroundColor(R.color.white.getColor())
        alpha = 0f
    }
    val line = View(context).apply {
        alpha = 0f
        setBackgroundColor(R.color.c_E5E5EA.getColor())
    }
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.back_white)
    }
    val title = TextView(context).apply {
        text = "托福能力测评"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(R.color.white.getColor())
    }

    init {
        scrollView.addView(evaluationResultView, matchParent, wrapContent)
        addView(
            scrollView,
            matchParent,
            matchParent
        )
        addView(
            bgView,
            matchParent,
            statusBarHeight + 44.dp
        )
        addView(line, matchParent, 0.5.dp)
        addView(back, 20.dp, 20.dp)
        addView(title, wrapContent, wrapContent)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(bgView, horizontalCenterX(bgView), 0)
        // bgView is placed first because the divider is positioned at its bottom.
        layout(line, horizontalCenterX(line), bgView.bottom)
        layout(back, 16.dp, statusBarHeight + 12.dp)
        // back must already be laid out, since its top is read to center the title on it.
        layout(title, horizontalCenterX(title), title.inControlsVerticalCenter(back))
        // Placed last but added first, so it still draws below the bar views.
        layout(scrollView, horizontalCenterX(scrollView), 0)
    }
}
