/*
 * Builds an intro screen in code with the same children and layout chain as FirstReadYuLanView,
 * but with no title. Each child is added in its property initializer, so the children are drawn in
 * declaration order. onMeasureChildren measures them through forEachAutoMeasure. onLayout then
 * places back first, the background below it, and the text block and button from the bottom.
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

class KaoShiChuShiYeView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Added first, so every child declared later draws above it.
     */
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, 20.dp, 20.dp)
    }


    val bg = ImageView(context).apply {
        setImageResource(R.drawable.test_bg)
        addView(this, 375.dp, 472.dp)
    }

    val firstText = TextView(context).apply {
        text = "第一部分"
        textSize = 26f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val secondText = TextView(context).apply {
        text = "阅读部分"
        textSize = 40f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val line = View(context).apply {
        setBackgroundResource(R.drawable.bg_black_round_22dp)
        addView(this, 22.dp, 2.dp)
    }

    val thirdText = TextView(context).apply {
        text = "请认真完成每一题的作答\n能更准确的评估你的水平"
        textSize = 11f
        maxWidth = 132.dp
        setColor("#9395A4")
        addView(this, 132.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val button = TextView(context).apply {
        text = "开始测评"
        textSize = 14f
        setColor("#FFFFFF")
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.button_bg_home_color_round_50)
        addView(this, 210.dp, 54.dp)
    }


    /**
     * Runs after all property initializers above it, once every child has been added.
     */
    init {
        setBackgroundColor(getColor(R.color.white))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // bg reads back.bottom, so this call must come before it.
        back.layout(16.dp, 12.dp + statusBarHeight)

        bg.layout(horizontalCenterX(bg), back.bottom)

        // firstText is the anchor of the text chain: secondText, line and thirdText take their
        // left or top from it or from each other. Only this fromBottom offset of 211dp moves the
        // whole block.
        firstText.layout(26.dp, fromBottom(firstText, 211.dp))

        secondText.layout(firstText.left, firstText.bottom + 4.dp)

        line.layout(secondText.left + 3.dp, secondText.bottom + 16.dp)


        thirdText.layout(firstText.left, line.bottom + 16.dp)

        // Centred horizontally and placed with fromBottom and 10dp, independent of the text chain
        // above.
        button.layout(horizontalCenterX(button), fromBottom(button, 10.dp))
    }
}
