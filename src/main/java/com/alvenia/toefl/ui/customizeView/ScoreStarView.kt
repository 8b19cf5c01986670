/*
 * Draws a bold white title with five 16dp star icons on the same row; the fifth star uses a
 * different image from the first four. The stars sit in a LinearLayout built once in init. The
 * title text starts empty, so until it is filled the star row begins just 12dp from the left edge.
 * The view's height comes from the title alone, and the star row is placed relative to the title's
 * vertical position.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class ScoreStarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?=null,
    defStyleAttr:Int=0
):CustomLayout(context,attributeSet,defStyleAttr) {

    val title = TextView(context)
    val linear = LinearLayout(context)


    init {
        title.text = ""
        title.textSize = 16f
        title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        title.setTextColor(getColor(R.color.white))
        addView(title,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)

        // Items 1 to 4 get the regular star and item 5 the other image; each icon gets an 8dp
        // right margin, the last one included.
        for (item in 1..5) {
            val icon = ImageView(context)
            if (item==5) {
                icon.setImageResource(R.mipmap.icon_evaluation_backstar)
            } else{
                icon.setImageResource(R.mipmap.icon_evaluation_star)
            }
            val layoutParams = LayoutParams(16.dp,16.dp)
            layoutParams.setMargins(0,0,8.dp,0)
            icon.layoutParams = layoutParams
            linear.addView(icon)
        }

        addView(linear,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
    }




    /*************************************************ViewOnMeasure*****************************************/
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = title.measuredHeight
        // Raw sizes are passed rather than MeasureSpecs. The width is title + star row + the 12dp
        // gap that onLayout uses, so a 40dp title and a 120dp row give 172dp. The stars' height is
        // not counted.
        setMeasuredDimension(title.measuredWidth + linear.measuredWidth + 12.dp,height)
    }

    /*************************************************ViewOnLayout*****************************************/
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        title.layout(0, verticalCenterTop(title))
        // The star row starts 12dp after the title's right edge, matching the gap added in
        // onMeasure.
        linear.layout(title.right + 12.dp, inControlsVerticalCenter(linear,title))
    }
}
