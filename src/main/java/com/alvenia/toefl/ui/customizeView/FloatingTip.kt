/*
 * Draws a small floating card: a close icon on the top-left corner overlaps a 160dp by 54dp
 * background, which holds an icon, a bold title and a gray tip line. The view is fixed at 160dp by
 * 61dp. startMove slides the whole card left by its own width over 500 ms, and deleteMove runs the
 * same animation backwards.
 */
package com.alvenia.toefl.ui.customizeView

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class FloatingTip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    val bg = View(context).apply {
        background = getDrawable(R.drawable.floating_tips_bg)
        addView(this, getDp(160), getDp(54))
    }
    val icon = ImageView(context).apply {
        setImageResource(R.drawable.ic_work)
        addView(this, getDp(40), getDp(40))
    }
    val title = TextView(context).apply {
        text = "领取更多技巧"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }
    val tips = TextView(context).apply {
        text = "已有999+人领取"
        textSize = 12f
        setTextColor(getColor(R.color.text_gray))
        addView(this, -2, -2)
    }

    val close = ImageView(context).apply {
        setImageResource(R.drawable.red_close)
        addView(this, getDp(16), getDp(16))
    }

    /**
     * Given a single value, the animator starts from the view's translationX at the moment it
     * starts and ends at -160dp, which is the full card width.
     */
    val animator = ObjectAnimator.ofFloat(this, "translationX", -getDp(160).toFloat()).apply {
        duration = 500
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(160), getDp(61))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(close, 0, 0)
        // The close icon is 16dp square and the background starts 7dp below its top, so the
        // background spans 7dp to 61dp and fills the measured height exactly.
        layout(bg, 0, close.top + getDp(7))
        layout(icon, bg.left + getDp(8), inControlsVerticalCenter(icon, bg))
        layout(title, icon.right + getDp(6), bg.top + getDp(9))
        layout(tips, title.left, title.bottom)
    }

    fun startMove() = animator.start()

    /**
     * reverse runs from the animation's current point back toward the start.
     */
    fun deleteMove() = animator.reverse()
}
