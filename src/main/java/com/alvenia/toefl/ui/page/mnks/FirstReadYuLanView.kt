/*
 * Builds an intro screen entirely in code, with a back icon, a title, a background image, three
 * text blocks, a short divider and a button. Each child is created and added in its own property
 * initializer, with a fixed dp size or wrap_content. onMeasureChildren measures the children
 * through forEachAutoMeasure, and onLayout then places them one by one. Most positions are chained
 * off the left or bottom edge of a view placed earlier, so the order of the layout calls matters.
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

class FirstReadYuLanView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order, so children are added in this order. A
     * ViewGroup draws children in add order, so the texts, line and button declared after bg are
     * drawn on top of it.
     */
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, 20.dp, 20.dp)
    }

    val title = TextView(context).apply {
        text = "阅读"
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val bg = ImageView(context).apply {
        setImageResource(R.drawable.test_bg)
        addView(this, 375.dp, 472.dp)
    }

    val firstText = TextView(context).apply {
        text = "阅读部分"
        textSize = 26f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val secondText = TextView(context).apply {
        text = "Passage 1"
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
     * Runs after the property initializers above it, so every child is already added when the
     * white background is set.
     */
    init {
        setBackgroundColor(getColor(R.color.white))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Offsets the back icon 12dp below statusBarHeight; title and bg read its position, so it
        // must be laid out first.
        back.layout(16.dp, 12.dp + statusBarHeight)

        // The title is centred horizontally and aligned vertically to back, which is why back is
        // placed before it.
        title.layout(horizontalCenterX(title), title.inControlsVerticalCenter(back))

        // Puts the top edge of the background at back.bottom, so the image starts directly below
        // the icon.
        bg.layout(horizontalCenterX(bg), back.bottom)

        // Anchors the lower text block: firstText goes 26dp from the left through fromBottom with
        // 211dp. secondText, line and thirdText are chained beneath it, so changing this offset
        // moves all three.
        firstText.layout(26.dp, fromBottom(firstText, 211.dp))

        secondText.layout(firstText.left, firstText.bottom + 4.dp)

        // Indents the divider 3dp past secondText's left edge, 16dp below it.
        line.layout(secondText.left + 3.dp, secondText.bottom + 16.dp)


        thirdText.layout(firstText.left, line.bottom + 16.dp)

        // The button is placed independently of the text chain, centred horizontally and
        // positioned with fromBottom and 10dp.
        button.layout(horizontalCenterX(button), fromBottom(button, 10.dp))
    }
}
