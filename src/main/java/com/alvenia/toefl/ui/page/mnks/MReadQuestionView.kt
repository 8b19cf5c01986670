/*
 * Builds a reading-question screen in code: an icon and heading over a gray scrolling passage box,
 * then a second icon row with the question label, type badge and counter, and a LinearLayout for
 * option views below. Every child is created in init, measured by forEachAutoMeasure and placed in
 * onLayout from top to bottom. Each position is derived from a view laid out above it. The view's
 * height is a fixed 332 dp plus questionView's measured height.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class MReadQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val icon: ImageView
    val title: TextView
    val contentScrollView: NestedScrollView
    val content: TextView
    val icon2: ImageView
    val question: TextView

    val questionType: TextView
    val questionNum: TextView
    val questionView: LinearLayout


    init {
        // The private color extension turns the resource id into a color value before it is set.
        setBackgroundColor(R.color.white.color)
        layoutParams = CustomLayout.LayoutParams(-1, -1)
        icon = addView<ImageView> {
            setImageResource(R.mipmap.icon_reading_yuanwen)
        }(16.dp, 16.dp)
        title = addView<TextView> {
            text = "对应原文"
            textSize = 14f
        }(WRAP_CONTENT, WRAP_CONTENT)
        contentScrollView = addView<NestedScrollView> {
            setPadding(16.dp, 12.dp, 16.dp, 16.dp)
            setBackgroundResource(R.drawable.bg_gray_round_12)
        }(343.dp, 220.dp)
        // Created directly rather than through the helper, because it belongs inside the scroll
        // view, not this layout.
        content = TextView(context).apply {
            // The sample passage appears only in the layout preview, so at runtime the box starts
            // empty.
            if (isInEditMode) {
                text =
                    "Paragraph 1：" +
                            "The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s ocean area. It has about 25,000 islands, of which about 7,500 are oceanic, The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s The Pacific Ocean accounts for one-third of Earth’s surface and half of the world’s "
            }
            setLineSpacing(14f, 1.2f)
            textSize = 16f
        }
        // The width matches the 343 dp box and the height wraps, so a long passage scrolls inside
        // the fixed 220 dp box.
        contentScrollView.addView(content, 343.dp, WRAP_CONTENT)
        icon2 = addView<ImageView> {
            setImageResource(R.mipmap.icon_reading_yuanwen)
        }(16.dp, 16.dp)
        question = addView<TextView> {
            text = "问题"
            textSize = 14f
        }(WRAP_CONTENT, WRAP_CONTENT)
        questionType = addView<TextView> {
            text = "单选题"
            textSize = 12f
            setBackgroundResource(R.drawable.bg_tips_round_4)
            setColor("#00CCCF")
            gravity = Gravity.CENTER
        }(52.dp, 20.dp)
        questionNum = addView<TextView> {
            // Shows the current number in black before a gray slash and total.
            text = HtmlCompat.fromHtml("<font color='#000000'>1</font>/20", HtmlCompat.FROM_HTML_MODE_COMPACT)
            setColor("#9b9b9b")
        }(WRAP_CONTENT, WRAP_CONTENT)
        // Empty option container; its measured height decides how tall this whole view becomes.
        questionView = addView<LinearLayout>()(MATCH_PARENT, WRAP_CONTENT)
    }

    /** `addView<T> { ... }(width, height)`: a new T, set up by block, added at that size. */
    private inline fun <reified T : View> addView(crossinline block: T.() -> Unit = {}): (Int, Int) -> T = { w, h ->
        T::class.java.getConstructor(Context::class.java).newInstance(context).apply(block).also { addView(it, w, h) }
    }

    /**
     * The getter would otherwise get the JVM name getColor, the same as the method it calls, so
     * JvmName gives it a different name.
     */
    private val Int.color @JvmName("colorValue") get() = getColor(this)

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Height comes from a fixed 332 dp for the header, passage and question row, plus the options.
     * For example, options measuring 200 dp give exactly 532 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(332.dp + questionView.measuredHeight, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * The order is required: each child is positioned from the right or bottom edge of one placed
     * before it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        icon.layout(16.dp, 15.dp)
        title.layout(icon.right + 2.dp, title.inControlsVerticalCenter(icon))
        // Centers the passage box horizontally, 17 dp below the heading.
        contentScrollView.layout(horizontalCenterX(contentScrollView), title.bottom + 17.dp)
        icon2.layout(18.dp, contentScrollView.bottom + 27.dp)
        question.layout(icon2.right + 6.dp, question.inControlsVerticalCenter(icon2))
        questionType.layout(question.right + 8.dp, questionType.inControlsVerticalCenter(question))
        // The counter sits at 16 dp, vertically aligned with the second icon.
        questionNum.layout(16.dp, questionNum.inControlsVerticalCenter(icon2), true)
        // The options start 23 dp below the second icon, centered horizontally.
        questionView.layout(horizontalCenterX(questionView), icon2.bottom + 23.dp)
    }
}
