/*
 * Option card for result screens, laid out like QuestionItemView but with 14sp text: the text is
 * centred in a 355dp-wide box that is 32dp taller than the text. QuestionItemPairingGroupResult
 * creates one card per option and calls default to reset all cards. It then calls error for picked
 * letters and correct for right ones. Because correct runs last there, a letter that was both
 * picked and right shows as correct.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class QuestionItemViewResult @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?=null,
    defStyleAttr:Int=0
):CustomLayout(context,attributeSet,defStyleAttr) {

    val questionOption = TextView(context)


    init {
        background = getDrawable(R.drawable.question_option_bg_default)
        questionOption.text = "B. long lasting"
        questionOption.textSize = 14f
        questionOption.setTextColor(getColor(R.color.text_black))
        addView(questionOption,323.dp,LayoutParams.WRAP_CONTENT)
    }




    /*************************************************ViewOnMeasure*****************************************/
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's width constraint never changes the 355dp width; only the text height varies
        // the card height, e.g. 20dp of text gives a 52dp card.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(355.dp,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(questionOption.measuredHeight + 32.dp,MeasureSpec.EXACTLY))
    }

    /*************************************************ViewOnLayout*****************************************/
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        questionOption.layout(horizontalCenterX(questionOption), verticalCenterTop(questionOption))
    }

    fun correct() {
        background = getDrawable(R.drawable.question_item_correct)
        questionOption.setTextColor(getColor(R.color.white))
    }

    fun error() {
        background = getDrawable(R.drawable.question_option_bg_red_bounds)
        questionOption.setTextColor(getColor(R.color.c_FF4646))
    }

    fun default() {
        background = getDrawable(R.drawable.question_option_bg_default)
        questionOption.setTextColor(getColor(R.color.text_black))
    }
}
