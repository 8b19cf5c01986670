/*
 * Builds the video-lesson form of the analysis screen. It has the same back icon, title, scrolling
 * AnalysisView and bottom button, plus a MyJzvdStd player of 375.dp by 211.dp under the title and
 * a FloatingTip. forEachAutoMeasure measures all children together. onLayout places the title,
 * then back, then the video, and the scroll view and tip take their positions from the video's
 * edges. bindAnalysisViewData forwards content to the inner analysis view.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.AnalysisQuestionBean
import com.alvenia.toefl.ui.customizeView.AnalysisView
import com.alvenia.toefl.ui.customizeView.FloatingTip
import com.alvenia.toefl.ui.customizeView.MyJzvdStd

class AnalysisQuestionWithVideoActivityView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val title = TextView(context).apply {
        text = "Step2-视频讲解"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }

    val video = MyJzvdStd(context)

    val floatingTip = FloatingTip(context)

    val scrollView = NestedScrollView(context)

    val analysisView = AnalysisView(context)

    val commit = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_home_color_round_50)
        text = "配套练习"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
        visibility = VISIBLE
    }

    init {
        setBackgroundColor(getColor(R.color.white))
        addView(back, 18.dp, 18.dp)
        addView(title, WRAP_CONTENT, WRAP_CONTENT)
        addView(video, 375.dp, 211.dp)
        // The tip is added before scrollView and commit, so where they overlap, those two are
        // drawn above the tip.
        addView(floatingTip, WRAP_CONTENT, WRAP_CONTENT)
        addView(scrollView, MATCH_PARENT, WRAP_CONTENT)
        scrollView.addView(analysisView, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(0, 0, 0, 90.dp)
        })
        addView(commit, LayoutParams(183.dp, 44.dp))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(horizontalCenterX(title), statusBarHeight + 14.dp)
        back.layout(16.dp, inControlsVerticalCenter(back, title))
        video.layout(horizontalCenterX(video),title.bottom + 26.dp)
        // The scroll view runs from the video's bottom edge to b, so the video itself never
        // scrolls.
        scrollView.layout(0,video.bottom,r,b)
        // The tip's x is minus its own measured width and its y is 129.dp below the video's top,
        // which is inside the 211.dp height the video asks for. This call must follow
        // video.layout, because it reads video.top.
        floatingTip.layout(-floatingTip.measuredWidth, video.top + 129.dp, true)
        commit.layout(horizontalCenterX(commit), fromBottom(commit, 40.dp))
    }

    fun bindAnalysisViewData(
        sentence: String,
        question: String,
        trueAnswer: String,
        userAnswer: String,
        analysisList: ArrayList<AnalysisQuestionBean>
    ) {
        // This is the same forwarding as the screen without video: the list moves to the first
        // argument of setData.
        analysisView.analysis.setData(analysisList, sentence, question, trueAnswer, userAnswer)
    }
}
