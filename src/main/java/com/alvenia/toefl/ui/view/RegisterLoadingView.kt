/*
 * Shows a loading screen as a vertical stack: an animated GIF logo, a status line, a percentage
 * label, a horizontal progress bar and a bottom banner. The children are created in init, measured
 * by the auto step and placed top-down in onLayout, except the banner, which is anchored to the
 * bottom.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.setColor

class RegisterLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {


    val img: ImageView
    val text1: TextView
    val text2: TextView
    val process: ProgressBar
    val text3: TextView


    init {
        // Glide loads the GIF drawable into this ImageView; addView in these blocks resolves to
        // RegisterLoadingView, since the child views have no addView of their own.
        img = ImageView(context).apply {
            Glide.with(this@apply).asGif().load(R.drawable.logogif).into(this@apply)
            addView(this,getDp(178),getDp(178))
        }
        text1 = TextView(context).apply {
            text ="根据您提供的信息和目标 正在智能定制中…"
            setColor("#666666")
            textSize=14f
            gravity= Gravity.CENTER
            addView(this,getDp(154),-2)
        }
        text2 = TextView(context).apply {
            text ="0%"
            typeface=getResources().getFont(R.font.d_din_bold)
            textSize = 40f
            addView(this,-2, -2)
        }
        // The percentage text and the bar both start at 0 of 100, and nothing in this class
        // changes them, so progress has to be set on these public views from outside.
        process = ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable=context.getDrawable(R.drawable.progress_bg_home_color)
            progress=0
            max=100
            addView(this,getDp(289),getDp(8))
        }
        text3 = TextView(context).apply {
            text ="定制成功，正在为您加载…"
            textSize=14f
            setBackgroundResource(R.drawable.bg_gray_round_12)
            gravity= Gravity.CENTER
            addView(this,getDp(208),getDp(44))
        }
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each top is offset from the previous child's bottom; text3 is positioned by fromBottom
        // with 64dp, independent of the other children.
        img.layout(horizontalCenterX(img), getDp(152))
        text1.layout(horizontalCenterX(text1), img.bottom + getDp(70))
        text2.layout(horizontalCenterX(text2), text1.bottom + getDp(20))
        process.layout(horizontalCenterX(process), text2.bottom + getDp(20))
        text3.layout(horizontalCenterX(text3), fromBottom(text3, getDp(64)))
    }

}
