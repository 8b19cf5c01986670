/*
 * Builds a summary screen in code: a back icon, a large count with its unit label, a caption, an
 * illustration, a detail panel and a black rounded button. All of them are created and added as
 * children while the properties initialize. They are measured through forEachAutoMeasure and then
 * placed by hand in onLayout, where most views are positioned relative to ones placed before them.
 */
package com.alvenia.toefl.words

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class SummarizeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    /**
     * Inside each apply block the receiver is a plain view, so addView resolves to this layout,
     * and the property initializers add the children in declaration order.
     */
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, getDp(24), getDp(24))
    }
    val wordsCount = TextView(context).apply {
        text = "50"
        textSize = 50f
        setTextColor(getColor(R.color.text_black))
        typeface = resources.getFont(R.font.misans_heavy)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val unit = TextView(context).apply {
        text = "个"
        textSize = 24f
        setTextColor(getColor(R.color.text_black))
        typeface = resources.getFont(R.font.misans_heavy)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val bottomText = TextView(context).apply {
        text = "今日复习单词"
        textSize = 18f
        setTextColor(getColor(R.color.text_black))
        typeface = resources.getFont(R.font.misans_heavy)
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val image = ImageView(context).apply {
        setImageResource(R.mipmap.img_beici_dianzan)
        addView(this, getDp(140), getDp(140))
    }
    val button = TextView(context).apply {
        text = "去打卡"
        setTextColor(getColor(R.color.white))
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_button_black_round)
        addView(this,getDp(178),getDp(54))
    }
    val learnDetailView = LearnDetailView(context).apply {
        // Qualified with this@SummarizeView so the call is resolved against this layout rather
        // than any addView the receiver itself may have.
        this@SummarizeView.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        setBackgroundResource(R.drawable.img_beici_bg)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Order matters here: each later call reads bottom, right, top or left from a view placed
        // earlier in this pass, so moving a line above the view it depends on would make it read
        // that view's previous position.
        back.layout(getDp(20), statusBarHeight + getDp(10))
        wordsCount.layout(getDp(30), back.bottom + getDp(65))
        // The unit sits 13dp right of the count and 24dp below the count's top, which lowers the
        // 24sp unit beside the 50sp digits.
        unit.layout(wordsCount.right + getDp(13), wordsCount.top + getDp(24))
        bottomText.layout(wordsCount.left, wordsCount.bottom + getDp(12))
        image.layout(getDp(34), back.bottom + getDp(37), true)
        learnDetailView.layout(horizontalCenterX(learnDetailView), image.bottom + getDp(38))
        button.layout(horizontalCenterX(button), fromBottom(button, getDp(12)))
    }
}
