/*
 * Builds the writing section's listening page: a back arrow with a centred title, a background
 * image, two heading lines, a start button, and a playback row of elapsed time, progress bar and
 * total time. XieZouTingLiActivity writes into tvContentTimea, progressBar and tvContentTime as
 * the audio plays. Children are added once in init and placed in onLayout from the edges of
 * children placed before them.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.utils.setColor

class XieZuoTingLiView  constructor(
    context: Context,
    @androidx.annotation.Nullable attrs: AttributeSet? = null,
    @androidx.annotation.StyleRes defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val back: ImageView
    val title: TextView
    val bg: ImageView
    val firstText: TextView
    val secondText: TextView
    val button: TextView
    /**
     * Elapsed-time label, to the left of the bar; the activity overwrites it every second while
     * the audio plays.
     */
    val tvContentTimea: TextView
    val progressBar: ProgressBar
    /**
     * Total-time label, to the right of the bar; it is set once from the track's duration when the
     * player becomes ready.
     */
    val tvContentTime: TextView

    init {
        setBackgroundColor(getColor(R.color.white))
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
        }
        addView(back, getDp(20), getDp(20))
        title = TextView(context).apply {
            text = "综合写作"
            this.textSize = 18f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(title, WRAP_CONTENT, WRAP_CONTENT)

        bg = ImageView(context).apply {
            setImageResource(R.drawable.test_bg)
        }
        addView(bg, getDp(375), getDp(472))
        firstText = TextView(context).apply {
            text = "综合写作"
            this.textSize = 26f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(firstText, WRAP_CONTENT, WRAP_CONTENT)
        secondText = TextView(context).apply {
            text = "听力材料"
            this.textSize = 40f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        addView(secondText, WRAP_CONTENT, WRAP_CONTENT)
        button = TextView(context).apply {
            text = "开始测评"
            this.textSize = 14f
            setColor("#FFFFFF")
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.button_bg_home_color_round_50)
        }
        addView(button, getDp(210), getDp(54))

        tvContentTimea = TextView(context).apply {
            text = "00:00"
            this.textSize = 11f
            setColor("#CCCDD6")
        }
        addView(tvContentTimea, WRAP_CONTENT, WRAP_CONTENT)

        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable = getDrawable(R.drawable.readingtiemprogressbar)
            // Placeholder maximum; the activity replaces it with the track length in milliseconds.
            max = 100

            // isInEditMode is true only in the layout editor's preview, so the 30-of-100 partly
            // filled bar shows there and never in the running app.
            if (isInEditMode) {
                progress = 30
            }
        }
        addView(progressBar, getDp(267), getDp(4))
        tvContentTime = TextView(context).apply {
            text = "00:00"
            this.textSize = 11f
            setColor("#CCCDD6")
        }
        addView(tvContentTime, WRAP_CONTENT, WRAP_CONTENT)


    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(16), getDp(12) + statusBarHeight)
        // Centred horizontally on the page and vertically on the back arrow, so both sit in one
        // row below the status bar.
        title.layout(horizontalCenterX(title), inControlsVerticalCenter(title, back))
        bg.layout(horizontalCenterX(bg), back.bottom)
        firstText.layout(getDp(26), fromBottom(firstText, getDp(211)))
        secondText.layout(firstText.left, firstText.bottom + getDp(4))
        button.layout(horizontalCenterX(button), fromBottom(button, getDp(10)))
        // The row is anchored by its left label, 89dp above the bottom. The bar starts 10dp to its
        // right and the total-time label 8dp past the bar, each centred vertically on its left
        // neighbour.
        tvContentTimea.layout(getDp(16), fromBottom(tvContentTimea, getDp(89)))
        progressBar.layout(
            tvContentTimea.right + getDp(10),
            inControlsVerticalCenter(progressBar, tvContentTimea)
        )
        tvContentTime.layout(
            progressBar.right + getDp(8),
            inControlsVerticalCenter(tvContentTime, progressBar)
        )


    }
}
