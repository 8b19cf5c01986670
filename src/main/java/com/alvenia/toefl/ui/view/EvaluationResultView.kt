/*
 * Builds an evaluation result screen in code. It has a background, a large score with a unit label
 * and a hidden badge, a star view, a medal, and four inflated cards stacked vertically. The init
 * block creates every child with fixed dp or wrap-content sizes. onMeasure then sums child heights
 * into the view's own height. onLayout places some children at fixed offsets and others relative
 * to siblings already placed, so the layout order matters.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.databinding.EvaluaResultTopLayoutBinding
import com.alvenia.toefl.databinding.EvaluationCard1Binding
import com.alvenia.toefl.databinding.EvaluationCard2Binding
import com.alvenia.toefl.databinding.EvaluationCardBottomBinding
import com.alvenia.toefl.ui.customizeView.ScoreStarView

class EvaluationResultView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val bgView: View
    val score: TextView
    val scoreText: TextView
    val scoreUpButton: TextView
    val scopeView: ScoreStarView
    val medal: ImageView
    val cardBg1: EvaluaResultTopLayoutBinding
    val card2: EvaluationCard1Binding
    val card3: EvaluationCard2Binding
    val card4: EvaluationCardBottomBinding

    /**
     * Add order fixes each child's index. With default drawing order, later children draw over
     * earlier ones, so the cards draw above the 270dp background even though the first card starts
     * at 221dp.
     */
    init {
        bgView = View(context)
            .apply { background = getDrawable(R.mipmap.bg_evaluation) }
            .also { addView(it, getDp(375), getDp(270)) }
        score = TextView(context)
            .apply {
                text = "52"
                textSize = 50f
                typeface = resources.getFont(R.font.d_din_bold)
                setTextColor(getColor(R.color.white))
            }
            .also { addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        scoreText = TextView(context)
            .apply {
                text = "分"
                textSize = 16f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.white))
            }
            .also { addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        scoreUpButton = TextView(context)
            .apply {
                background = getDrawable(R.drawable.button_bounds_round_12)
                text = "有待提升"
                setTextColor(getColor(R.color.white))
                textSize = 14f
                // INVISIBLE keeps the badge's space, unlike GONE, so its height still counts in
                // onMeasure.
                visibility = View.INVISIBLE
                gravity = Gravity.CENTER
            }
            .also { addView(it, getDp(72), getDp(26)) }
        scopeView = ScoreStarView(context).also {
            addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        medal = ImageView(context)
            .apply { setImageResource(R.mipmap.icon_evaluation_goldmedal) }
            .also { addView(it, getDp(80), getDp(80)) }
        // Bindings are inflated without a parent, so the sizes passed to addView become the root's
        // layout params.
        cardBg1 = EvaluaResultTopLayoutBinding.inflate(LayoutInflater.from(context))
            .also { addView(it.root, getDp(343), getDp(238)) }
        card2 = EvaluationCard1Binding.inflate(LayoutInflater.from(context))
            .also { addView(it.root, getDp(343), getDp(237)) }
        card3 = EvaluationCard2Binding.inflate(LayoutInflater.from(context))
            .also { addView(it.root, getDp(343), LayoutParams.WRAP_CONTENT) }
        card4 = EvaluationCardBottomBinding.inflate(LayoutInflater.from(context))
            .also { addView(it.root, getDp(343), LayoutParams.WRAP_CONTENT) }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reads the children's measuredHeight, so they must already be measured at this point. The
        // total is the background, badge and four card heights plus a fixed 48dp.
        setMeasuredDimension(
            widthMeasureSpec, bgView.measuredHeight +
                    scoreUpButton.measuredHeight +
                    cardBg1.root.measuredHeight +
                    card2.root.measuredHeight +
                    card3.root.measuredHeight +
                    card4.root.measuredHeight +
                    getDp(48)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bgView.layout(
            horizontalCenterX(bgView), 0
        )
        score.layout(
            getDp(16), getDp(103)
        )
        // Uses score.right, so score must be laid out before scoreText and scoreUpButton. The unit
        // sits 5dp past the score, and the badge sits 37dp past it to clear the unit.
        scoreText.layout(
            score.right + getDp(5),
            onTextBaseLine(scoreText, score)
        )
        scoreUpButton.layout(
            score.right + getDp(37),
            onTextBaseLine(scoreUpButton, score)
        )
        // Also depends on score.bottom, so the stars sit 16dp below the score.
        scopeView.layout(
            getDp(16), score.bottom + getDp(16)
        )
        medal.layout(
            getDp(40), getDp(115), true
        )
        // Cards are stacked below each other with a 12dp gap
        var top = getDp(221)
        cardBg1.root.layout(
            horizontalCenterX(cardBg1.root), top
        )
        // Each card's top is the previous card's bottom plus 12dp. For example, if cardBg1 is
        // measured at 238dp from 221dp, it ends at 459dp and card2 starts at 471dp. With card2 at
        // 237dp, card3 starts at 720dp. Cards 3 and 4 wrap their content, so their positions
        // follow the inflated content heights.
        top = cardBg1.root.bottom +
                getDp(12)
        card2.root.layout(
            horizontalCenterX(card2.root), top
        )
        top = card2.root.bottom +
                getDp(12)

        card3.root.layout(
            horizontalCenterX(card3.root), top
        )

        top = card3.root.bottom +
                getDp(12)
       // card4 must come last because its top needs card3's bottom.
       card4.root.layout(
            horizontalCenterX(card4.root), top
        )
    }
}
