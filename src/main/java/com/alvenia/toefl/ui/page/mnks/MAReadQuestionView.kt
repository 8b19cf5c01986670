/*
 * Builds one reading-question page as a custom layout that places each child by hand. The page has
 * a header tag and an optional scrolling passage block. Below that are a question header with type
 * and progress labels, an inflated yinping_layout row, an AnalysisQuestionView and a vertical
 * container for question content. Each child attaches itself to the layout when its property
 * initializer runs, so declaration order sets child order. Measuring is done by
 * forEachAutoMeasure, and then the height is replaced by a sum of fixed offsets and three child
 * heights. onLayout stacks the children from the top, and hideDuiYin and tingLiHide choose which
 * branches it takes, so their effect shows on the next layout pass.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class MAReadQuestionView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    /**
     * This runs before the property initializers below because it is declared first, and -1
     * (MATCH_PARENT) makes the layout fill its parent in both directions.
     */
    init {
        setBackgroundColor(getColor(R.color.white))
        layoutParams = CustomLayout.LayoutParams(-1, -1)
    }

    /**
     * Inside apply, addView resolves to this layout because TextView has no addView of its own,
     * and -2 is WRAP_CONTENT.
     */
    val typeText = TextView(context).apply {
        text = "阅读-P1"
        textSize = 12f
        setColor("#10CB7D")
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setBackgroundResource(R.drawable.bg_qian_lv_round_4)
        setPadding(8.dp, 4.dp, 8.dp, 4.dp)
        addView(this, -2, -2)
    }

    val icon = ImageView(context).apply {
        setImageResource(R.mipmap.icon_reading_yuanwen)
        addView(this, 16.dp, 16.dp)
    }
    val title = TextView(context).apply {
        text = "对应原文"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, -2, -2)
    }
    /**
     * NestedScrollView has its own addView, so the outer receiver is named explicitly, and the box
     * is fixed at 343 by 200 dp.
     */
    val scrollView = NestedScrollView(context).apply {

        setBackgroundResource(R.drawable.bg_gray_round_12)
        this@MAReadQuestionView.addView(this, 343.dp, 200.dp)
    }
    /**
     * This must be declared after scrollView because it becomes scrollView's child, and the
     * edit-mode text only fills the layout preview.
     */
    val content = TextView(context).apply {
        if (isInEditMode) {
            text =
                "Paragraph 1：The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s ocean area. It has about 25,000 islands, of which about 7,500 are oceanic, The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s "

        }
        setPadding(16.dp, 12.dp, 16.dp, 16.dp)
        maxWidth = 343.dp
        textSize = 16f
        scrollView.addView(this, 343.dp, -2)
    }

    val icon2 = ImageView(context).apply {
        setImageResource(R.mipmap.icon_reading_yuanwen)
        addView(this, 16.dp, 16.dp)
    }
    val question =
        TextView(context).apply {
            text = "问题"
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 14f
            addView(this, -2, -2)
        }
    val yinPin = LayoutInflater.from(context).inflate(R.layout.yinping_layout, null, false).apply {
        addView(this, -1, -2)
    }
    val questionType =
        TextView(context).apply {
            text = "单选题"
            textSize = 12f
            setBackgroundResource(R.drawable.bg_tips_round_4)
            setColor("#00CCCF")
            gravity = Gravity.CENTER
            addView(this, 52.dp, 20.dp)
        }
    val questionNum =
        TextView(context).apply {
            // Only the current index is drawn in black through HTML, and the rest of the text
            // takes the grey colour set below.
            text = HtmlCompat.fromHtml("<font color='#000000'>1</font>/20", HtmlCompat.FROM_HTML_MODE_COMPACT)
            setColor("#9b9b9b")
            addView(this, -2, -2)
        }
    val analysisQuestionView = AnalysisQuestionView(context).apply {
        this@MAReadQuestionView.addView(this, -2, -2)
    }

    val questionView =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            this@MAReadQuestionView.addView(this, -1, -2)
        }

    /**
     * Child measuring is handed to forEachAutoMeasure on this layout, and the specs passed in are
     * not used here.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height adds 332 + 44 + 50 = 426 dp of fixed spacing to the measured heights of
        // questionView, analysisQuestionView and yinPin, whatever their visibility, while the
        // width reuses the incoming spec value.
        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                332.dp + questionView.measuredHeight + 44.dp + analysisQuestionView.measuredHeight + 50.dp + yinPin.measuredHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Passing true shows icon, title and the passage box and hides yinPin, and passing false does
     * the reverse.
     */
    fun hideDuiYin(boolean: Boolean) {
        icon.visibility = if (boolean) View.VISIBLE else View.GONE
        title.visibility = if (boolean) View.VISIBLE else View.GONE
        scrollView.visibility = if (boolean) View.VISIBLE else View.GONE
        yinPin.visibility = if (boolean == true) View.GONE else View.VISIBLE
    }

    /**
     * This always hides the passage block, and the flag only decides yinPin, which is hidden when
     * it is true.
     */
    fun tingLiHide(boolean: Boolean) {
        icon.visibility = View.GONE
        title.visibility = View.GONE
        scrollView.visibility = View.GONE
        yinPin.visibility = if (boolean == true) View.GONE else View.VISIBLE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(typeText, 16.dp, 10.dp)
        layout(icon, 16.dp, typeText.bottom + 26.dp)
        layout(title, icon.right + 2.dp, inControlsVerticalCenter(title, icon))
        layout(scrollView, horizontalCenterX(scrollView), title.bottom + 17.dp)

        // The visibility of icon stands for the whole passage block, so when it is hidden icon2
        // moves up to sit 27 dp under typeText.
        if (icon.visibility == View.VISIBLE) {
            layout(icon2, 18.dp, scrollView.bottom + 27.dp)
        } else {
            layout(icon2, 18.dp, typeText.bottom + 27.dp)
        }
        layout(question, icon2.right + 6.dp, inControlsVerticalCenter(question, icon2))
        // yinPin sits right under the question header with no gap.
        layout(yinPin, horizontalCenterX(yinPin), question.bottom)

        layout(questionType, question.right + 8.dp, inControlsVerticalCenter(questionType, question))
        layout(questionNum, 16.dp, inControlsVerticalCenter(questionNum, typeText), fromRight = true)

        // The analysis view is anchored to whichever element above it is lowest and visible.
        if(yinPin.visibility==View.VISIBLE){
            layout(analysisQuestionView, horizontalCenterX(analysisQuestionView), yinPin.bottom + 10.dp)
        }else{
            layout(analysisQuestionView, horizontalCenterX(analysisQuestionView), icon2.bottom + 22.dp)
        }

        // questionView is always placed last, 23 dp below the analysis view.
        layout(questionView, horizontalCenterX(questionView), analysisQuestionView.bottom + 23.dp)
    }


}
