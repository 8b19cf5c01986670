/*
 * Builds the writing section's intro page in code: a back arrow, a background image, two heading
 * lines, a short rule, a two-line hint and a start button. Children are created and added once in
 * init, measured by forEachAutoMeasure and placed in onLayout. There most positions are taken from
 * the edges of children already placed, so the order of the layout calls matters.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class XieZuoKaoShiChuShiYeView  constructor(
    context: Context,
    @androidx.annotation.Nullable attrs: AttributeSet? = null,
    @androidx.annotation.StyleRes defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val back: ImageView
    val bg: ImageView
    val firstText: TextView
    val secondText: TextView
    val line: View
    val thirdText: TextView
    val button: TextView

    init {
        setBackgroundColor(getColor(R.color.white))
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
        }
        addView(back, getDp(20), getDp(20))
        bg = ImageView(context).apply {
            setImageResource(R.drawable.test_bg)
        }
        // Added after back, so it draws above earlier children and below everything added later,
        // which is why the texts appear on top of the image.
        addView(bg, getDp(375), getDp(472))
        firstText = TextView(context).apply {
            text = "第四部分"
            this.textSize = 26f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(firstText, WRAP_CONTENT, WRAP_CONTENT)
        secondText = TextView(context).apply {
            text = "写作部分"
            this.textSize = 40f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(secondText, WRAP_CONTENT, WRAP_CONTENT)
        line = View(context).apply {
            setBackgroundResource(R.drawable.bg_black_round_22dp)
        }
        addView(line, getDp(22), getDp(2))
        thirdText = TextView(context).apply {
            // The explicit line break splits the hint at a fixed point, and the 132dp width can
            // still wrap each half further.
            text = "请认真完成每一题的作答\n能更准确的评估你的水平"
            this.textSize = 11f
            maxWidth = getDp(132)
            setColor("#9395A4")
        }
        addView(thirdText, getDp(132), WRAP_CONTENT)
        button = TextView(context).apply {
            text = "开始测评"
            this.textSize = 14f
            setColor("#FFFFFF")
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
        }
        addView(button, getDp(210), getDp(54))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(16), getDp(12) + statusBarHeight)
        bg.layout(horizontalCenterX(bg), back.bottom)
        // The heading block is anchored 211dp up from the bottom. secondText, the rule and the
        // hint each hang below the one before, so moving firstText moves the whole block.
        firstText.layout(getDp(26), fromBottom(firstText, getDp(211)))
        secondText.layout(firstText.left, firstText.bottom + getDp(4))
        line.layout(secondText.left + getDp(3), secondText.bottom + getDp(16))
        thirdText.layout(firstText.left, line.bottom + getDp(16))
        button.layout(horizontalCenterX(button), fromBottom(button, getDp(10)))


    }
}
