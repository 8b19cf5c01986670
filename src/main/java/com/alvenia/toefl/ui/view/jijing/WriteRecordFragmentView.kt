/*
 * Builds a record screen from a vertical scrolling column, holding a fixed-size WriteRecordCard
 * above a RecyclerView, plus a narrow TextView label placed outside the scroller. Children are
 * created and attached once in init, measured through forEachAutoMeasure and positioned by hand in
 * onLayout. Because the scroller and the label are siblings, the label does not scroll with the
 * content.
 */
package com.alvenia.toefl.ui.view.jijing

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.customizeView.WriteRecordCard
import com.alvenia.toefl.ui.view.CustomLayout

class WriteRecordFragmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val scroll: NestedScrollView
    val lineLayout: LinearLayout
    val card: WriteRecordCard
    val recyclerView: RecyclerView
    val guide: TextView

    init {
        scroll = NestedScrollView(context).also {
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // NestedScrollView accepts only one direct child, so the card and the list are stacked
        // inside this LinearLayout instead of being added to the scroller.
        lineLayout = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            scroll.addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        card = WriteRecordCard(context).also {
            val lp = LayoutParams(getDp(343), getDp(90))
            lp.setMargins(0, getDp(16), 0, 0)
            lineLayout.addView(it, lp)
        }
        recyclerView = RecyclerView(context).also {
            val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The 12dp top margin separates the list from the card, and the 150dp bottom margin
            // adds empty space after the end of the list inside the scroller.
            lp.setMargins(0, getDp(12), 0, getDp(150))
            lineLayout.addView(it, lp)
        }
        guide = TextView(context).also {
            it.background = getDrawable(R.drawable.write_card)
            it.text = "📝\n写作精批>>"
            it.setTextColor(getColor(R.color.white))
            it.textSize = 12f
            it.gravity = Gravity.CENTER
            // A maxEms of 1 caps the text width at about one character, so together with the
            // explicit line break the label wraps into a narrow vertical column.
            it.maxEms =1
            it.setPadding(getDp(10), 0, getDp(10), 0)
            addView(it, getDp(38), getDp(120))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the size computed by super with the raw spec sizes, so the view takes whatever
        // width and height the parent offers, in any spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        scroll.layout(horizontalCenterX(scroll), 0)
        guide.layout(0, fromBottom(guide, getDp(50)), true)
    }
}
