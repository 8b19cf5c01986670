/*
 * Builds an intro screen in code: a back icon, a large image, two bold headings, a short bar, a
 * grey hint and a rounded button. Each child gets its size in init, either fixed through getDp or
 * wrap-content. Measuring is left to forEachAutoMeasure. onLayout then places most children from
 * the edges of siblings it has already placed, so the order of its calls matters. The hosting
 * activity uses the public back field.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class XueShuTaoLunView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back: ImageView
    val bg: ImageView
    val firstText: TextView
    val secondText: TextView
    /**
     * Thin 22x2dp bar drawn under the second heading as a divider.
     */
    val line: View
    val thirdText: TextView
    val button: TextView

    init {
        setBackgroundColor(getColor(R.color.white))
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
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the text decides its own size.
            addView(this, -2, -2)
        }
        secondText = TextView(context).apply {
            text = "学术讨论"
            textSize = 40f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, -2, -2)
        }
        line = View(context).apply {
            setBackgroundResource(R.drawable.bg_black_round_22dp)
            addView(this, getDp(22), getDp(2))
        }
        thirdText = TextView(context).apply {
            text = "请认真完成每一题的作答\n能更准确的评估你的水平"
            textSize = 11f
            maxWidth = getDp(132)
            setColor("#9395A4")
            addView(this, getDp(132), -2)
        }

        button = TextView(context).apply {
            text = "开始测评"
            textSize = 14f
            setColor("#FFFFFF")
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
            addView(this, getDp(210), getDp(54))
        }
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * The heading, line and hint form a chain: each one reads the left or bottom of the one placed
     * just before it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(16), getDp(12) + statusBarHeight)
        // The image starts where the back icon ends, so it moves down with the status bar offset.
        bg.layout(horizontalCenterX(bg), back.bottom)
        // The chain is anchored from the bottom, so the text stack sits at a fixed distance from
        // the bottom edge whatever the screen height.
        firstText.layout(getDp(26), fromBottom(firstText, getDp(211)))
        secondText.layout(firstText.left, firstText.bottom + getDp(4))
        line.layout(secondText.left + getDp(3), secondText.bottom + getDp(16))
        thirdText.layout(firstText.left, line.bottom + getDp(16))
        // The button is centred horizontally and placed by its distance from the bottom,
        // independent of the text chain.
        button.layout(horizontalCenterX(button), fromBottom(button, getDp(10)))
    }
}
