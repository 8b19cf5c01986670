/*
 * Shows a card with a WebView in its content area, plus a toggle label and icon beneath it.
 * Tapping either one calls expand(), which switches the WebView between a 130dp collapsed height
 * and wrap-content and swaps the label text and icon. reset() always returns to the collapsed
 * state. onMeasure sets this view's height to the card plus the label plus the 14dp gap that
 * onLayout leaves between them.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CardItemView
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.view.getParentView

/**
 * description: 对应原文
 *
 */
class OriginalTextView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0,
): CustomLayout(context, attrs, defStyleAttr) {

    /**
     * False means collapsed; expand reads it before flipping it, so afterwards it describes the
     * state just applied.
     */
    var expendFlog=false

    val original=CardItemView(context).apply {
        setInfo(R.mipmap.icon_speak_question,"对应原文")
        // the card is itself a layout, so the outer view has to be named explicitly
        this@OriginalTextView.addView(this,-2,-2)
    }

    val originalContent=WebView(context).apply {
        // Added to the card's content container rather than to this view; its 130dp height is the
        // collapsed height that expand and reset restore.
        original.content.addView(this,getDp(323),getDp(130))
    }

    val open=TextView(context).apply {
        text = "展开"
        textSize = 12f
        setTextColor(getColor(R.color.main_home_text_color))
        setOnClickListener {
            expand()
        }
        addView(this,-2,-2)
    }

    val icon=ImageView(context).apply {
        setImageResource(R.mipmap.icon_read_expand)
        setOnClickListener {
            expand()
        }
        addView(this,getDp(16),getDp(16))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int)=forEachAutoMeasure()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is the spec size whatever its mode; height is card, label and gap added together,
        // e.g. a 500px card, 36px label and 42px gap give 578px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.makeMeasureSpec(original.measuredHeight+open.measuredHeight+getDp(14),MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        original.layout(horizontalCenterX(original),0)
        open.layout(original.left+getDp(311),original.bottom+getDp(14))
        icon.layout(open.right+getDp(4),inControlsVerticalCenter(icon, open))
    }

    fun expand(){
        Log.d("TAG", "expand: ${getParentView().getParentView().getParentView().getParentView()}")
        if (!expendFlog){
            open.text="收起"
            icon.setImageResource(R.mipmap.icon_read_putaway)
            originalContent.layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT
        }else{
            open.text="展开"
            icon.setImageResource(R.mipmap.icon_read_expand)
            originalContent.layoutParams.height=getDp(130)
        }
        // Changing layoutParams.height in place does not start a layout pass by itself, so
        // requestLayout is what applies the new height.
        originalContent.requestLayout()
        expendFlog=!expendFlog
    }

    fun reset(){
        open.text="展开"
        icon.setImageResource(R.mipmap.icon_read_expand)
        originalContent.layoutParams.height=getDp(130)
        expendFlog=false
        originalContent.requestLayout()
    }

}
