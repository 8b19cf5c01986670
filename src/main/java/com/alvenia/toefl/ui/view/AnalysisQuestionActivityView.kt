/*
 * Builds an analysis screen in code on top of CustomLayout: a back icon, a bold title, a
 * NestedScrollView holding an AnalysisView, and a rounded button. onMeasureChildren measures every
 * child through forEachAutoMeasure. onLayout then places the children in dependency order,
 * starting from the title. Callers fill the content with bindAnalysisViewData, which only forwards
 * to the inner analysis view.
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

class AnalysisQuestionActivityView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply { setImageResource(R.mipmap.icon_nva_back) }
    val title = TextView(context).apply {
        text = "Step1-例题解析"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }
    val scrollView = NestedScrollView(context)

    val analysisView = AnalysisView(context)

    val commit = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_home_color_round_50)
        text = "查看视频讲解"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
        visibility = VISIBLE
    }

    init {
        setBackgroundColor(getColor(R.color.white))
        addView(back, 18.dp, 18.dp)
        addView(title, WRAP_CONTENT, WRAP_CONTENT)
        addView(scrollView, MATCH_PARENT, WRAP_CONTENT)
        // The 90.dp bottom margin lets the end of the analysis scroll clear of commit, which is
        // added after the scroll view and so is drawn over it.
        scrollView.addView(analysisView, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(0, 0, 0, 90.dp)
        })
        addView(commit, LayoutParams(183.dp, 44.dp))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The title is placed first because back and scrollView read its position; it sits 14.dp
        // below the status bar.
        title.layout(horizontalCenterX(title), statusBarHeight + 14.dp)
        back.layout(16.dp, inControlsVerticalCenter(back, title))
        // The four-argument layout fixes the scroll view from 10.dp under the title down to the
        // bottom edge b, whatever size it was measured at.
        scrollView.layout(0,title.bottom + 10.dp,r,b)
        commit.layout(horizontalCenterX(commit), fromBottom(commit, 40.dp))
    }

    fun bindAnalysisViewData(
        sentence: String,
        question: String,
        trueAnswer: String,
        userAnswer: String,
        analysisList: ArrayList<AnalysisQuestionBean>
    ) {
        // The arguments are reordered for setData, which takes the list first.
        analysisView.analysis.setData(analysisList, sentence, question, trueAnswer, userAnswer)
    }
}
