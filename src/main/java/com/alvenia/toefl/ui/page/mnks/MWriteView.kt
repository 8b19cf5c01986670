/*
 * Lays out a writing screen's reading page by hand: a header row with a back icon, centred title
 * and clock, a labelled section row, and a scrollable passage. The constructor creates and adds
 * every child. onMeasureChildren gives the scroll view an exact height for the space below the
 * header. onLayout places each child relative to ones already placed, so back must be laid out
 * before title and icon, icon before title1 and scrollView, and title before clock.
 */
package com.alvenia.toefl.ui.page.mnks

import com.alvenia.toefl.ui.view.matchParent
import com.alvenia.toefl.ui.view.wrapContent
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class MWriteView : CustomLayout {
    val back: ImageView
    val title: TextView
    val icon: ImageView
    val title1: TextView
    val clock: ImageView
    val clockTime: TextView
    val scrollView: NestedScrollView
    val content: TextView


    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
            addView(this@apply, getDp(20), getDp(20))
        }
        title = TextView(context).apply {
            text = "综合写作"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this@apply, wrapContent, wrapContent)
        }
        icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_reading_yuanwen)
            addView(this@apply, getDp(16), getDp(16))
        }
        title1 = TextView(context).apply {
            text = "阅读材料"
            textSize = 14f
            addView(this@apply, wrapContent, wrapContent)
        }
        clock = ImageView(context).apply {
            setImageResource(R.mipmap.icon_home_searchbar_time)
            addView(this@apply, getDp(24), getDp(24))
        }
        clockTime = TextView(context).apply {
            text = "00:00"
            textSize = 14f
            setColor("#FF3C4A")
            addView(this@apply, wrapContent, wrapContent)
        }

        //创建下部分布局
        scrollView = NestedScrollView(context).apply {
            // this@MWriteView is needed here. Inside this apply block, a bare addView would
            // resolve to the NestedScrollView's own addView instead of this layout's.
            this@MWriteView.addView(this@apply, getDp(343), matchParent)
        }

        content = TextView(context).apply {
            textSize = 16f
            setLineSpacing(14f, 1.2f)
            // The 220dp bottom margin leaves blank space after the text, so its last lines can
            // scroll up past the lower part of the screen.
            scrollView.addView(this@apply, CustomLayout.LayoutParams(getDp(343), wrapContent).apply {
                setMargins(0, 0, 0, getDp(220))
            })
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // After forEachAutoMeasure, scrollView is measured again with an exact height so it fills
        // the area below the header.
        forEachAutoMeasure()

        //38 + 50
        var t = measuredHeight - getDp(88)
        // The status bar is subtracted only at runtime, not in the editor preview. For example, a
        // measured height of 2000px at density 3 gives 2000 - 264 = 1736, and a 72px status bar
        // brings it to 1664.
        if (!isInEditMode) {
            t = t - statusBarHeight
        }


        scrollView.measure(
            getDp(343),
            MeasureSpec.makeMeasureSpec(
                t,
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The status bar height is added so the header sits below the status bar.
        layout(back, getDp(16), getDp(12) + statusBarHeight)
        layout(title, horizontalCenterX(title), inControlsVerticalCenter(title, back))

        //第二部分

        layout(icon, getDp(18), back.bottom + getDp(26))
        layout(title1, icon.right + getDp(6), inControlsVerticalCenter(title1, icon))

        // Placed 18dp below the section icon, matching the height that onMeasureChildren reserved.
        layout(scrollView, horizontalCenterX(scrollView), icon.bottom + getDp(18))


        //第一部分
        layout(clock, getDp(58), inControlsVerticalCenter(clock, title), true)
        layout(clockTime, clock.right + getDp(4), inControlsVerticalCenter(clockTime, clock))
    }


}
