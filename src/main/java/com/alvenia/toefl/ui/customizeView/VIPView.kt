/*
 * Draws a fixed-size bar on a CustomLayout: an icon and a title, plus the receive button and the
 * expiry text. The button and the expiry text are laid out at the same spot, so only one of them
 * shows at a time. Each show method makes the whole view visible and swaps which of the pair is
 * shown, so calling either one switches between the two states.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

/**
 * The Mine tab's membership bar: a member sees when the membership ends, anyone else a button to
 * the membership screen. Hidden until one of the two is shown.
 */
class VIPView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    init {
        background = getDrawable(R.drawable.bg_vip)
    }

    /**
     * Initializers run in declaration order, so init has set the background before the children
     * are built; each child adds itself in its own apply block.
     */
    val icon = ImageView(context).apply {
        setImageResource(R.mipmap.icon_mine_vip2)
        addView(this, 20.dp, 20.dp)
    }

    val title = TextView(context).apply {
        text = "多次元会员"
        textSize = 14F
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.c_FED59A))
        addView(this, -2, -2)
    }

    val receive = TextView(context).apply {
        text = "免费领取"
        textSize = 12F
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.black))
        background = getDrawable(R.drawable.bg_yellow_round_17)
        addView(this, 72.dp, 28.dp)
    }

    val time = TextView(context).apply {
        textSize = 12F
        setTextColor(getColor(R.color.c_FED59A))
        visibility = View.GONE
        addView(this, -2, -2)
    }

    /**
     * expireTime is shown as given with the suffix appended; receive is hidden because it shares
     * time's place.
     */
    fun showVipTime(expireTime: String) {
        visibility = View.VISIBLE
        receive.visibility = View.GONE
        time.visibility = View.VISIBLE
        time.text = "${expireTime}到期"
    }

    fun showReceiveButton() {
        visibility = View.VISIBLE
        time.visibility = View.GONE
        receive.visibility = View.VISIBLE
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are not passed on; children are measured by forEachAutoMeasure alone.
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Whatever the parent offers, the measured size is always 343.dp by 48.dp.
        setMeasuredDimension(343.dp, 48.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(icon, 16.dp, verticalCenterTop(icon))
        // The title starts 8.dp after the icon's right edge, so the icon must be laid out first.
        layout(title, icon.right + 8.dp, verticalCenterTop(title))
        layout(receive, 16.dp, verticalCenterTop(receive), true)
        layout(time, 16.dp, verticalCenterTop(time), true)
    }
}
