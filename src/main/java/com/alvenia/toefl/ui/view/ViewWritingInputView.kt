/*
 * Custom layout for a writing screen that builds all of its children in code: a back icon, title,
 * delete icon, word count, divider line, text input area and two bottom buttons. The init block
 * creates each child, styles it and adds it with fixed dp sizes or wrap-content (-2). The fields
 * are public so callers can change text, listeners and visibility. Measuring is left to
 * forEachAutoMeasure, and onLayout places the children from top to bottom, several of them
 * relative to children already placed. The share button starts GONE, and onLayout reads its
 * visibility to decide how the review button is placed.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R

class ViewWritingInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomLayout(context, attrs, defStyleAttr) {
    val back: ImageView
    val title: TextView
    val delete: ImageView
    val count: TextView
    val lineView: View
    val inputView: TextView
    val shareButton: TextView
    val reviewButton: TextView

    init {
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
            addView(this, 20.dp, 20.dp)
        }
        title = TextView(context).apply {
            text = "Official 54 Task 1"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.text_black))
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the title is sized to its text in both
            // directions.
            addView(this, -2, -2)
        }
        delete = ImageView(context).apply {
            setImageResource(R.mipmap.icon_delete)
            addView(this, 20.dp, 20.dp)
        }
        count = TextView(context).apply {
            text = "Word count：0"
            textSize = 14f
            setTextColor(getColor(R.color.text_black))
            addView(this, -2, -2)
        }
        // The apply blocks use this for the new child, but also keeps this bound to the layout, so
        // the divider is passed in as it.
        lineView = View(context).also {
            it.setBackgroundColor(getColor(R.color.c_EAEAEA))
            this.addView(it, 343.dp, 1.dp)
        }
        inputView = TextView(context).apply {
            textSize = 16f
            background = null
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, 343.dp, -2)
        }


        shareButton = TextView(context).apply {
            this.background = getDrawable(R.drawable.button_bg_black_22)
            this.text = "分享一下"
            this.setTextColor(getColor(R.color.white))
            this.textSize = 14f
            this.gravity = Gravity.CENTER // 文字水平垂直居中
            // Stays hidden until a caller shows it, and onLayout only reads this visibility when
            // it lays out the children.
            this.visibility = GONE
            this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, 144.dp, 44.dp)
        }
        reviewButton = TextView(context).apply {
            this.background = getDrawable(R.drawable.button_bg_home_color)
            this.text = "写作批改"
            this.setTextColor(getColor(R.color.white))
            this.textSize = 14f
            this.gravity = Gravity.CENTER // 文字水平垂直居中
            this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, 144.dp, 44.dp)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Neither measure spec is used here; measuring every child is left to forEachAutoMeasure.
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(16.dp, 56.dp)
        // The title is placed relative to back and the delete icon relative to the title, so back
        // has to be laid out first.
        title.layout(this.horizontalCenterX(title), title.inControlsVerticalCenter(back))
        delete.layout(16.dp, delete.inControlsVerticalCenter(title), true)


        count.layout(16.dp, 100.dp)
        // Reads count.bottom and then lineView.bottom, so count, lineView and inputView must be
        // laid out in this order. Count's top is at 100dp and the divider sits 11dp below it.
        lineView.layout(this.horizontalCenterX(lineView), count.bottom + 11.dp)
        inputView.layout(this.horizontalCenterX(inputView), lineView.bottom + 5.dp)
        // Anchored to the bottom edge: top = (b - t) - 20.dp - measuredHeight, leaving a 20dp gap below
        // the button. A shown share button takes the left half and the review button the right.
        val columns = if (shareButton.visibility == GONE) 1 else 2
        shareButton.layout(shareButton.percentageCenter(measuredWidth, 2, 1), (b - t) - 20.dp - shareButton.measuredHeight)
        // With the share button hidden, columns is 1 and the review button gets (1, 1). Once the
        // share button is shown it gets (2, 2), next to the share button's (2, 1).
        reviewButton.layout(reviewButton.percentageCenter(measuredWidth, columns, columns), (b - t) - 20.dp - reviewButton.measuredHeight)
    }
}
