/*
 * Builds a fixed screen from plain platform views in code: a header with a back icon and the title
 * "范文", above a vertically scrolling column that holds two CardItemView sections, each containing
 * one TextView. Every child is created and attached in its property initializer, and Kotlin runs
 * these initializers in declaration order. That order matters, because later views attach to
 * parents made earlier (scrollView, linearLayout, each card's content). Measuring is delegated to
 * forEachAutoMeasure, and onLayout places the header pieces and then starts the scroll area at the
 * header's bottom edge.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alvenia.toefl.R

class ModelEssayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
    
    /**
     * A View has no addView, so the call resolves to this layout's addView and attaches the
     * 88.dp-tall header background to ModelEssayView itself.
     */
    val topBg = View(context).apply {
        setBackgroundColor(getColor(R.color.white))
        addView(this, LayoutParams.MATCH_PARENT, 88.dp)
    }
    
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, 20.dp, 20.dp)
    }
    
    val title = TextView(context).apply {
        text = "范文"
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    
    val scrollView = NestedScrollView(context).apply {
        // The explicit label is needed here because NestedScrollView has its own addView; without
        // it, the scroll view would try to add itself to itself.
        this@ModelEssayView.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }
    
    /**
     * This column is the scroll view's single child, and its bottom margin leaves 88.dp of blank
     * space after the last card.
     */
    val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        scrollView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 0, 0, 88.dp)
        })
    }

    val modelEssay = CardItemView(context).apply {
        setInfo(R.mipmap.icon_speak_reading, "Model Essay")
        linearLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 8.dp, 0, 0)
        })
    }
    /**
     * This view attaches to modelEssay.content, so it must be declared after modelEssay; otherwise
     * that property would still be null during initialization.
     */
    val modelEssayContent = TextView(context).apply {
        text = "111"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        maxWidth = 323.dp
        modelEssay.content.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val original = CardItemView(context).apply {
        setInfo(R.mipmap.icon_speak_reading, "来源")
        linearLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 8.dp, 0, 0)
        })
    }
    val originalContent = TextView(context).apply {
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        gravity = Gravity.START
        original.content.addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBg.layout(horizontalCenterX(topBg), 0)
        back.layout(16.dp, 56.dp)
        // The title is centred horizontally and its vertical position comes from back, so back
        // must be laid out first.
        title.layout(horizontalCenterX(title), title.inControlsVerticalCenter(back))
        // Uses topBg.bottom from the line above, so the scroll area begins directly under the
        // header.
        scrollView.layout(horizontalCenterX(scrollView), topBg.bottom)
    }
}
