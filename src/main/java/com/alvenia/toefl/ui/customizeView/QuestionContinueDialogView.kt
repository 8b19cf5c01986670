/*
 * Lays out a dialog body on a dialog background, with a bold prompt and two stacked buttons: one
 * to continue practising and one to save and quit. The width is fixed, and the height is derived
 * from the three children's measured heights. The class attaches no click handlers itself, and
 * both buttons are public fields.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class QuestionContinueDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CustomLayout(context, attrs, defStyle) {

    init {
        background = getDrawable(R.drawable.dialog_bg)
    }


    val title = TextView(context).apply {
        text = "选择你的操作"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        setTextColor(getColor(R.color.black))
        addView(this, -2, -2)
    }

    val continueBt = TextView(context).apply {
        text = "继续练习"
        textSize = 14f
        setTextColor(getColor(R.color.main_home_text_color))
        gravity = Gravity.CENTER
        background = getDrawable(R.drawable.dlg_continue_txtbg)
        addView(this, getDp(211), getDp(44))
    }

    val saveAnswer = TextView(context).apply {
        text = "保存并退出"
        textSize = 14f
        setTextColor(getColor(R.color.red))
        gravity = Gravity.CENTER
        background = getDrawable(R.drawable.dlg_continue_txtbg)
        addView(this, getDp(211), getDp(44))
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 100dp covers the gaps set in onLayout: 20 above the title, then 30 and 20 between
        // children, leaving 30 below. With a 22dp title and two 44dp buttons: 22 + 44 + 44 + 100 =
        // 210dp.
        val height = continueBt.measuredHeight + saveAnswer.measuredHeight + title.measuredHeight + getDp(100)
        // Plain pixel sizes are passed, so the width is 271dp whatever the parent offers.
        setMeasuredDimension(
            getDp(271),
            height
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each child is placed below the previous one's bottom, so this top-to-bottom order is
        // required.
        layout(title, horizontalCenterX(this, title), getDp(20))
        layout(continueBt, horizontalCenterX(this, continueBt), title.bottom + getDp(30))
        layout(saveAnswer, horizontalCenterX(this, saveAnswer), continueBt.bottom + getDp(20))
    }


}
