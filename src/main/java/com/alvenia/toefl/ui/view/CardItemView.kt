/*
 * A card view built in code with an icon and a title on one row, and below them a vertical
 * LinearLayout exposed as content. The constructor creates the three children and adds them in
 * that order. onMeasure then sizes the card from their measured heights, and onLayout positions
 * them. setInfo swaps the icon and the title text.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R

class CardItemView: CustomLayout {

    val icon: ImageView
    val title: TextView
    val content: LinearLayout

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(
        context, attrs, defStyleAttr
    ) {
        setBackground(getDrawable(R.drawable.bg_comm_white))
        icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_speak_reading)
        }.also {
            addView(it, 20.dp, 20.dp)
        }
        title = TextView(context).apply {
            text = "Reading"
            textSize = 16f
            setTextColor(getColor(R.color.main_home_text_color))
        }.also {
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }.also {
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 48dp covers the spacing above the icon, between the icon and content, and below
        // content. The title's height is not counted. For example, a 20dp icon and 100dp of
        // content give 168dp.
        val height = 48.dp + icon.measuredHeight + content.measuredHeight
        // The width is always 355dp, whatever the parent's spec asks for.
        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(355.dp, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        icon.layout(16.dp, 16.dp)
        title.layout(icon.right + 4.dp, inControlsVerticalCenter(title, icon))
        // Content starts 16dp below the icon's bottom edge.
        content.layout(horizontalCenterX(content), icon.bottom + 16.dp)
    }

    /**
     * Only the icon resource and the title text change; the children of content are left as they
     * are.
     */
    fun setInfo(icon: Int, title: String) {
        this.icon.setImageResource(icon)
        this.title.text = title
    }

}
