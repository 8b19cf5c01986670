/*
 * Builds the reading-material screen in code: a header with a back icon and a centred title, an
 * icon row, a NestedScrollView that wraps content, and a grey rounded bar near the bottom holding
 * a clock and clockText. After the auto-measure pass, the scroll is measured again to an exact
 * height. onLayout places each child from siblings that are already laid out.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.myBackground

class ZongHeXieZuoCaiLiaoView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back: ImageView
    val title: TextView
    val icon: ImageView
    val firstTxt: TextView
    val scroll: NestedScrollView
    val content: TextView
    val bg: View
    val clock: ImageView
    val clockText: TextView

    init {
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
            addView(this, getDp(20), getDp(20))
        }

        title = TextView(context).apply {
            text = "综合写作"
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, -2, -2)
        }

        icon = ImageView(context).apply {
            setImageResource(R.mipmap.icon_reading_yuanwen)
            addView(this, getDp(16), getDp(16))
        }

        firstTxt = TextView(context).apply {
            text = "阅读材料"
            textSize = 14f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this, -2, -2)
        }

        // Added with WRAP_CONTENT width and MATCH_PARENT height. onMeasureChildren then measures
        // it again with its own sizes.
        scroll = NestedScrollView(context).apply {
            this@ZongHeXieZuoCaiLiaoView.addView(this, -2, -1)
        }

        content = TextView(context).apply {
            textSize = 16f
            setLineSpacing(14f, 1.2f)
            // The 100dp bottom margin adds space after the text, so its last lines can scroll up
            // clear of the timer bar near the bottom.
            scroll.addView(
                this,
                CustomLayout.LayoutParams(getDp(343), -2).apply { setMargins(0, 0, 0, getDp(100)) }
            )
        }

        bg = View(context).apply {
            myBackground("#E5E5E5", 12f.getDp())
            addView(this, getDp(343), getDp(52))
        }

        clock = ImageView(context).apply {
            setImageResource(R.mipmap.icon_home_searchbar_time)
            addView(this, getDp(24), getDp(24))
        }
        // Placeholder text. The activity overwrites it with the live seconds on every tick.
        clockText = TextView(context).apply {
            text = HtmlCompat.fromHtml(
                "还有 <font color='#FF4E5A'>180s</font> 阅读时间，结束后将开始播",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            textSize = 14f

            addView(this, -2, -2)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // leave room for the header and the timer bar
        val maxHeight = measuredHeight - getDp(52 + 40)
        val maxHeight1 =
            if (!isInEditMode) (maxHeight - statusBarHeight) else maxHeight
        scroll.measure(getDp(343), MeasureSpec.makeMeasureSpec(maxHeight1, MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(16), getDp(12) + statusBarHeight)
        title.layout(horizontalCenterX(title), title.inControlsVerticalCenter(back))

        icon.layout(getDp(16), back.bottom + getDp(26))
        firstTxt.layout(icon.right + getDp(4), firstTxt.inControlsVerticalCenter(icon))

        scroll.layout(horizontalCenterX(scroll), icon.bottom + getDp(18))
        bg.layout(horizontalCenterX(bg), fromBottom(bg, getDp(50)))
        // The clock is inset 12dp into the bar and centred on it, and clockText is centred on the
        // clock. For that reason bg must be laid out first.
        clock.layout(this.bg.left + getDp(12), clock.inControlsVerticalCenter(this.bg))
        clockText.layout(clock.right + getDp(4), clockText.inControlsVerticalCenter(clock))
    }
}
