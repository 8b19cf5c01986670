/*
 * Builds an intro screen entirely in code: a back icon, a large background image, two bold
 * headings, a short divider bar, a grey two-line hint and a rounded start button. All children are
 * created and added in the initializer, measured through forEachAutoMeasure, and placed by hand in
 * onLayout. Several placements read the position of a view laid out before them, so the order of
 * the layout calls matters. Each child is a public val that other code can reach.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class ZongHeXieZuoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back: ImageView
    val bg: ImageView
    val firstText: TextView
    val secondText: TextView
    val line: View
    val thirdText: TextView
    val button: TextView

    init {
        this.setBackgroundColor(getColor(R.color.white))
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
            addView(this, getDp(20), getDp(20))
        }
        bg = ImageView(context).apply {
            setImageResource(R.drawable.test_bg)
            addView(this, getDp(375), getDp(472))
        }
        firstText = TextView(context).apply {
            text = "写作部分"
            textSize = 26f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        secondText = TextView(context).apply {
            text = "综合写作"
            textSize = 40f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        line = View(context).apply {
            setBackgroundResource(R.drawable.bg_black_round_22dp)
            addView(this, getDp(22), getDp(2))
        }
        thirdText = TextView(context).apply {
            text = "请认真完成每一题的作答\n能更准确的评估你的水平"
            textSize = 11f
            maxWidth = getDp(132)
            setColor(this, "#9395A4")
            // Width is fixed at 132dp to match maxWidth; the text's explicit newline supplies the
            // line break.
            addView(this, getDp(132), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        button = TextView(context).apply {
            text = "开始测评"
            textSize = 14f
            setColor(this, "#FFFFFF")
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
            addView(this, getDp(210), getDp(54))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The back icon's top is pushed down by statusBarHeight plus 12dp so it sits below the
        // status bar; every later view is placed after it.
        layout(back, getDp(16), statusBarHeight + getDp(12))
        // The background starts at back.bottom, so back must already be laid out when this runs.
        layout(bg, horizontalCenterX(this, bg), back.bottom)
        // Only firstText is anchored from the bottom, 211dp up; secondText, line and thirdText
        // hang below it, so changing this one offset moves the whole text block.
        layout(firstText, getDp(26), fromBottom(this, firstText, getDp(211)))
        layout(secondText, firstText.left, firstText.bottom + getDp(4))
        // The divider is indented 3dp from the heading's left edge and sits 16dp below it.
        layout(line, secondText.left + getDp(3), secondText.bottom + getDp(16))
        layout(thirdText, firstText.left, line.bottom + getDp(16))
        // The button does not depend on the other views: it is centred horizontally and placed
        // 10dp from the bottom.
        layout(button, horizontalCenterX(this, button), fromBottom(this, button, getDp(10)))
    }
}
