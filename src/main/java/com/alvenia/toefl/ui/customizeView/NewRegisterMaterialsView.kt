/*
 * Builds a full-screen promotional page with a title and skip label below the status bar, a
 * scrolling image column, and a fixed bottom panel holding a countdown, a price with a
 * struck-through comparison price, a claim button and an animated pointer. Each child is created
 * and attached in its own property initializer, so drawing order follows declaration order.
 * onLayout pins the bottom panel to the bottom edge first and chains later children off bounds
 * already set, then fits the scroll area into the space above the panel.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

/**
 * description: 学习资料领取
 *
 */
class NewRegisterMaterialsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int=0,
): CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Added before the scroll view, which starts at the top of the screen, so it would be hidden
     * beneath it; init calls bringToFront so it draws last.
     */
    val title=TextView(context).apply {
        text = "智能定制提升计划"
        textSize = 16f
        setTextColor(getColor(R.color.white))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this,-2,-2)
    }
    /**
     * Attached as match-parent, but onLayout overrides its bounds so it ends at the top of the
     * bottom panel.
     */
    val scroll=NestedScrollView(context).apply {
        // the scroll view is itself a ViewGroup, so the outer layout has to be named explicitly
        this@NewRegisterMaterialsView.addView(this,-1,-1)
    }
    val skip=TextView(context).apply {
        text = "稍后领取"
        textSize = 12f
        setTextColor(getColor(R.color.black))
        addView(this,-2,-2)
    }
    /**
     * A wrap-content height inside the scroll view lets the column grow taller than the viewport,
     * which is what makes it scroll.
     */
    val linear=LinearLayout(context).apply {
        scroll.addView(this,-1,-2)
    }
    val image=ImageView(context).apply {
        scaleType= ImageView.ScaleType.MATRIX
        linear.addView(this,-1,-2)
    }
    val bottomBg=View(context).apply {
        background= getDrawable(R.drawable.register_bottom_bg)
        addView(this,getDp(375),getDp(135))
    }
    val bottomLine=View(context).apply {
        background= getDrawable(R.drawable.gradient_black)
        addView(this,getDp(338),getDp(36))
    }
    val imageIcon=ImageView(context).apply {
        setImageResource(R.drawable.icon_point)
        addView(this,getDp(12),getDp(12))
    }
    val lineText1=TextView(context).apply {
        text = "限时赠送2节托福精品课"
        textSize = 12f
        setTextColor(getColor(R.color.white))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this,-2,-2)
    }
    val lineText2=TextView(context).apply {
        text = "剩余："
        textSize = 12f
        setTextColor(getColor(R.color.white))
        addView(this,-2,-2)
    }
    val timeText=TextView(context).apply {
        text = "00:00:00"
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this,-2,-2)
    }
    val moneyText=TextView(context).apply {
        text = "￥"
        textSize = 22f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this,-2,-2)
    }
    val numberText=TextView(context).apply {
        text = "0"
        textSize = 34f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this,-2,-2)
    }
    val hintNumberText=TextView(context).apply {
        text = "￥699"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_gray))
        // Assigning flags replaces the whole set, so anti-aliasing has to be listed again
        // alongside strike-through.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        addView(this,-2,-2)
    }
    val notes=TextView(context).apply {
        text = "新用户优惠抵扣高达100%！"
        textSize = 10f
        setTextColor(getColor(R.color.color_FE6601))
        addView(this,-2,-2)
    }
    val button=TextView(context).apply {
        background= getDrawable(R.drawable.learning_materials_receive_button_bg)
        text = "限时免费领取"
        setTextColor(getColor(R.color.white))
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        gravity = Gravity.CENTER
        addView(this,getDp(161),getDp(42))
    }
    val gif=ImageView(context).apply {
        Glide.with(this).load(R.drawable.click_gif).into(this)
        addView(this,getDp(49),getDp(49))
    }

    init {
        setBackgroundColor(Color.parseColor("#FFE19C"))
        title.bringToFront()
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        forEachAutoMeasure()

    /**
     * Order matters because most children are placed from the edges of views laid out on earlier
     * lines, and moving a line above its anchor would read stale bounds. For example, bottomBg is
     * 135dp tall, so its top is b minus 135dp, and bottomLine starts 13dp below that; the price
     * row then hangs off bottomLine.bottom.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val topSpace=getDp(16)
        title.layout(horizontalCenterX(title),BarUtils.getStatusBarHeight()+topSpace)
        skip.layout(getDp(16),inControlsVerticalCenter(skip,title),true)
        bottomBg.layout(horizontalCenterX(bottomBg),b-bottomBg.measuredHeight)
        bottomLine.layout(horizontalCenterX(bottomLine),bottomBg.top+getDp(13))
        imageIcon.layout(bottomLine.left+getDp(12), inControlsVerticalCenter(imageIcon, bottomLine))
        lineText1.layout(imageIcon.right+getDp(4), inControlsVerticalCenter(lineText1,imageIcon))
        lineText2.layout(lineText1.right+getDp(54), inControlsVerticalCenter(lineText2,imageIcon))
        timeText.layout(lineText2.right, inControlsVerticalCenter(timeText,lineText2))
        moneyText.layout(bottomLine.left,bottomLine.bottom+getDp(21))
        // The tops differ (21dp for the sign, 8dp for the number, 16dp for the old price) because
        // the three texts are 22sp, 34sp and 16sp.
        numberText.layout(moneyText.right+getDp(4),bottomLine.bottom+getDp(8))
        hintNumberText.layout(numberText.right+getDp(8),bottomLine.bottom+getDp(16))
        notes.layout(hintNumberText.left,hintNumberText.bottom)
        button.layout(bottomLine.right-button.measuredWidth,bottomLine.bottom+getDp(15))
        // Declared after the button, so it draws on top of it, 116dp right of and 12dp below the
        // button's top-left corner.
        gif.layout(button.left+getDp(116),button.top+getDp(12))
        // Laid out last because it needs bottomTop; skip, which was added after it, and title,
        // which was brought to front, both draw over its upper edge.
        scroll.layout(0,0,r,bottomBg.top)
    }
}
