/*
 * Builds a membership screen entirely in code. The init block creates each child view, styles it,
 * and adds it either at a fixed dp size or, where -2 is passed, at wrap-content size.
 * onMeasureChildren hands measuring to forEachAutoMeasure. onLayout then places the children one
 * by one, mostly relative to the edges of views it has already placed, so the order of its calls
 * matters. After construction, only hideBottom and showTime change state: one toggles the bottom
 * contact strip, the other swaps the card button for the expiry text.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.alvenia.toefl.R

class VIPActivityView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    val back: ImageView
    val title: TextView
    val activation: TextView

    val card1: ImageView
    val icon: ImageView
    val cardTitle: TextView
    val text1: TextView
    val text2: TextView

    val line: View
    val button: TextView

    val card2: ImageView

    val card3: ImageView

    val icon2: ImageView
    val text3: TextView
    val button2: TextView
    val text4: TextView

    /**
     * addView appends, so children draw in the order they are added here. That is why icon, the
     * card texts and button appear on top of card1, which is added before them.
     */
    init {

        setBackgroundColor(getColor(R.color.c_11152A))

        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back_yellow)
            addView(this, getDp(20), getDp(20))
        }

        title = TextView(context).apply {
            text = "会员中心"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.c_FED59A))
            // -2 is the wrap-content constant for both width and height, so these labels take
            // their size from their text.
            addView(this, -2, -2)
        }

        activation = TextView(context).apply {
            text = "激活"
            textSize = 14f
            setTextColor(getColor(R.color.text_gray))
            addView(this, -2, -2)
        }

        card1 = ImageView(context).apply {
            setImageResource(R.mipmap.img_vip_bottomframe)
            addView(this, getDp(345), getDp(178))
        }

        icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_mine_vip2)
            addView(this, getDp(20), getDp(20))
        }

        cardTitle = TextView(context).apply {
            text = "多次元会员免费获取"
            textSize = 14f
            setTextColor(getColor(R.color.c_FED59A))
            addView(this, -2, -2)
        }

        text1 = TextView(context).apply {
            text = "题目解析"
            textSize = 12f
            setTextColor(getColor(R.color.c_FED59A))
            addView(this, -2, -2)
        }

        text2 = TextView(context).apply {
            text = "定制提升计划"
            textSize = 12f
            setTextColor(getColor(R.color.c_FED59A))
            addView(this, -2, -2)
        }

        line = View(context).apply {
            background = getDrawable(R.drawable.vip_line)
            addView(this, getDp(2), getDp(30))
        }

        button = TextView(context).apply {
            background = getDrawable(R.drawable.bg_yellow_round_17)
            text = "马上获取"
            setTextColor(getColor(R.color.black))
            textSize = 12f
            gravity = Gravity.CENTER
            addView(this, getDp(88), getDp(32))
        }

        card2 = ImageView(context).apply {
            setImageResource(R.mipmap.img_vip_permissions)
            addView(this, getDp(343), getDp(273))
        }

        card3 = ImageView(context).apply {
            setImageResource(R.mipmap.img_vip_connect)
            addView(this, getDp(322), getDp(56))
        }

        icon2 = ImageView(context).apply {
            setImageResource(R.mipmap.icon_vip_kefu)
            addView(this, getDp(20), getDp(20))
        }

        text3 = TextView(context).apply {
            text = "联系客服领取，立享特权"
            textSize = 12f
            setTextColor(getColor(R.color.c_FED59A))
            addView(this, -2, -2)
        }

        button2 = TextView(context).apply {
            background = getDrawable(R.drawable.vip_button)
            text = "立即领取"
            setTextColor(getColor(R.color.white))
            textSize = 14f
            gravity = Gravity.CENTER
            addView(this, getDp(88), getDp(44))
        }

        // This view starts GONE and only becomes visible through showTime, which also replaces
        // this placeholder text.
        text4 = TextView(context).apply {
            text = "2023.11.26到期，剩余126天"
            visibility = View.GONE
            textSize = 12f
            setTextColor(getColor(R.color.c_FED59A))
            addView(this, -2, -2)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The top is offset by statusBarHeight. title and activation are then centred vertically
        // on this icon and on title in turn.
        layout(back, getDp(16), getDp(12) + statusBarHeight)
        layout(title, horizontalCenterX(title), title.inControlsVerticalCenter(back))
        // x is measured from the right edge
        layout(activation, getDp(16), activation.inControlsVerticalCenter(title), true)

        // Each call from here on reads left, right, top or bottom of views placed earlier, so
        // moving a call above the one it depends on would use stale or unset coordinates.
        layout(card1, horizontalCenterX(card1), title.bottom + getDp(27))
        layout(icon, card1.left + getDp(17), card1.top + getDp(23))
        layout(cardTitle, icon.right + getDp(8), cardTitle.inControlsVerticalCenter(icon))
        layout(text1, card1.left + getDp(17), icon.bottom + getDp(27))
        // text1, line and text2 form one row: line is centred on text1 and text2 on line, so all
        // three share text1's vertical centre.
        layout(line, text1.right + getDp(12), line.inControlsVerticalCenter(text1))
        layout(text2, line.right + getDp(12), text2.inControlsVerticalCenter(line))

        // button and text4 share this spot, and showTime hides the button when it shows text4.
        // With the 125dp offset and the 32dp button height, the button ends 157dp below card1's
        // top, inside card1's 178dp height.
        layout(button, card1.left + getDp(17), card1.top + getDp(125))

        layout(text4, card1.left + getDp(17), card1.top + getDp(125))

        layout(card2, horizontalCenterX(card2), card1.bottom + getDp(29))
        // card3 is anchored to the bottom: its top is the view's measured height minus 33dp minus
        // card3's own height, independent of where card2 ends.
        layout(card3, horizontalCenterX(card3), measuredHeight - getDp(33) - card3.measuredHeight)

        layout(icon2, card3.left + getDp(21), icon2.inControlsVerticalCenter(card3))
        layout(text3, icon2.right + getDp(8), text3.inControlsVerticalCenter(icon2))
        // x is measured from the right edge
        layout(button2, card3.left + getDp(6), button2.inControlsVerticalCenter(card3), true)
    }

    /**
     * isVisible set to false gives GONE rather than INVISIBLE. card2 and everything above it keep
     * their state.
     */
    fun hideBottom(isHide: Boolean){
        card3.isVisible = !isHide
        icon2.isVisible = !isHide
        text3.isVisible = !isHide
        button2.isVisible = !isHide
    }

    /**
     * Switches the card from the get-button state to the expiry-text state. No method here
     * reverses it, so button stays hidden on this instance afterwards.
     */
    fun showTime(time: String) {
        cardTitle.text = "尊贵的多次元月卡会员"
        text4.text = time
        text4.isVisible = true
        button.isVisible = false
    }
}
