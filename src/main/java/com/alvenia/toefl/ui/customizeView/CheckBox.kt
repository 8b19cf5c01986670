/*
 * Builds a two-option toggle. A white strip has a left half and a right half, and each half holds
 * a highlight image, a main text, a smaller answer text and a transparent click view. Tapping a
 * half calls setSelected with 1 or 2. That shows the chosen half's image, turns its texts white,
 * hides the other image and turns the other texts black. The chosen value is also posted to the
 * select LiveData. Children stack in declaration order, so each click view sits above its half's
 * image and texts.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class CheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * The strip is 86dp tall and the highlight images are 101dp tall, so a visible image reaches
     * 15dp below the strip.
     */
    val contentLayout = View(context).apply {
        background = getDrawable(R.drawable.bg_comm_white_bounds)
        addView(this, getDp(355), getDp(86))
    }

    val leftBox = ImageView(context).apply {
        setImageResource(R.mipmap.icon_reading_leftbg)
        addView(this, getDp(178), getDp(101))
    }
    val leftText = TextView(context).apply {
        text = "Ganymede"
        textSize = 16f
        maxWidth = getDp(161)
        setTextColor(getColor(R.color.white))
        addView(this, -2, -2)
    }
    val leftAnswer = TextView(context).apply {
        text = "Ganymede"
        textSize = 12f
        setTextColor(getColor(R.color.white))
        addView(this, -2, -2)
    }
    /**
     * This view is added after the left image and texts, so it draws above them and gets taps on
     * the left half before they do.
     */
    val clickViewLeft = View(context).apply {
        setOnClickListener {
            this@CheckBox.setSelected(1)
        }
        addView(this, getDp(178), getDp(86))
    }

    val rightBox = ImageView(context).apply {
        setImageResource(R.mipmap.icon_reading_rightbg)
        // The right image starts hidden, which matches the initial selection of 1.
        visibility = View.INVISIBLE
        addView(this, getDp(178), getDp(101))
    }
    val rightAnswer = TextView(context).apply {
        text = "Ganymede"
        textSize = 12f
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }
    val rightText = TextView(context).apply {
        text = "Ganymede"
        textSize = 16f
        maxWidth = getDp(161)
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }
    val clickViewRight = View(context).apply {
        setOnClickListener {
            this@CheckBox.setSelected(2)
        }
        addView(this, getDp(178), getDp(86))
    }

    /**
     * postValue delivers its value later on the main thread, so observers receive the initial 1
     * only after construction has finished.
     */
    val select = MutableLiveData<Int>().apply { postValue(1) }

    /**
     * Any value other than 1 takes the else branch and selects the right half, so 0 or 3 act like
     * 2. The views change at once, but the LiveData value arrives later.
     */
    fun setSelected(select: Int) {
        this.select.postValue(select)
        if (select == 1) {
            leftBox.visibility = View.VISIBLE
            leftAnswer.setTextColor(getColor(R.color.white))
            leftText.setTextColor(getColor(R.color.white))
            rightBox.visibility = View.INVISIBLE
            rightAnswer.setTextColor(getColor(R.color.text_black))
            rightText.setTextColor(getColor(R.color.text_black))
        } else {
            leftBox.visibility = View.INVISIBLE
            leftAnswer.setTextColor(getColor(R.color.text_black))
            leftText.setTextColor(getColor(R.color.text_black))
            rightBox.visibility = View.VISIBLE
            rightAnswer.setTextColor(getColor(R.color.white))
            rightText.setTextColor(getColor(R.color.white))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is fixed at 355dp by 101dp, the strip width by the image height, whatever the
        // parent allows.
        setMeasuredDimension(getDp(355), getDp(101))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each image and click view is pinned to one edge of the strip, and each text is centred
        // inside its image. For example, the strip bottom is at 86dp, so an answer text 16dp tall
        // gets its top at 86 - 12 - 16 = 58dp.
        layout(contentLayout, horizontalCenterX(contentLayout), 0)
        layout(leftBox, contentLayout.left, 0)
        layout(clickViewLeft, contentLayout.left, 0)
        layout(leftText, inControlsCenter(leftText, leftBox), getDp(12))
        layout(leftAnswer, inControlsCenter(leftAnswer, leftBox), contentLayout.bottom - getDp(12) - leftAnswer.measuredHeight)

        layout(rightBox, contentLayout.right - rightBox.measuredWidth, 0)
        layout(clickViewRight, contentLayout.right - rightBox.measuredWidth, 0)
        layout(rightText, inControlsCenter(rightText, rightBox), getDp(12))
        layout(rightAnswer, inControlsCenter(rightAnswer, rightBox), contentLayout.bottom - getDp(12) - rightAnswer.measuredHeight)
    }
}
