/*
 * Builds a spelling-practice page in code: an input field where the learner types a word, a hidden
 * answer word, a translation block, a phonetic label and a row of icon buttons. The init block
 * creates each child, sets its first look and visibility and adds it to the CustomLayout.
 * onMeasureChildren and onLayout then size and place the children, with later positions read from
 * earlier ones. checkAnswer colours the input and may reveal word, and the input's TextWatcher
 * undoes both as soon as the text changes, giving a check-then-retype cycle.
 */
package com.alvenia.toefl.ui.page.newbeici

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout

class NewPinXieActivityView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CustomLayout(context, attrs, defStyleAttr) {
    /**
     * Public vals created once in init, so code outside this view can read them and change their
     * content directly.
     */
    val back: ImageView
    val numText: TextView
    val more: ImageView
    val delete: ImageView
    val add: ImageView
    val inputView: EditText
    val word: TextView
    val linearLayout: LinearLayout
    val translation: TextView
    val skip: ImageView
    val play: ImageView
    val answer: ImageView
    val yinBiao: TextView


    init {
        setBackgroundColor(getColor(R.color.white))
        back = ImageView(context).apply {
            setImageResource(R.mipmap.icon_nva_back)
        }
        addView(back, getDp(24), getDp(24))

        numText = TextView(context).apply {
            text = "2/10"
            textSize = 12f
        }
        addView(numText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        more = ImageView(context).apply {
            setImageResource(R.mipmap.icon_beici_more)
            // INVISIBLE rather than GONE keeps more measured and placed, which matters because
            // onLayout positions delete and add from more.left and more.top.
            isInvisible = true
        }
        addView(more, getDp(24), getDp(24))

        delete = ImageView(context).apply {
            setImageResource(R.mipmap.icon_beici_delete)
        }
        addView(delete, getDp(24), getDp(24))


        add = ImageView(context).apply {
            setImageResource(R.mipmap.icon_beici_shengciben)
        }
        addView(add, getDp(24), getDp(24))

        inputView =
            EditText(context).apply {
                textSize = 36f
                typeface = context.resources.getFont(R.font.misans_heavy)
                background = null
                requestFocus()
                inputType = InputType.TYPE_CLASS_TEXT
                // Asks the keyboard for ASCII input; assigning imeOptions like this replaces any
                // other IME options.
                imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII
                minWidth = getDp(100)
                gravity = Gravity.CENTER
                // Typing again resets the colour and hides the shown answer
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // this@apply targets the EditText; a plain this here would be the
                        // TextWatcher.
                        this@apply.setTextColor(getColor(R.color.black))
                        word.isInvisible = true
                    }

                })
            }
        addView(inputView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        // Holds the spelling that checkAnswer compares against; only a wrong answer in checkAnswer
        // makes it visible.
        word = TextView(context).apply {
            text = "ticket"
            textSize = 36f
            isInvisible = true
            typeface = context.resources.getFont(R.font.misans_heavy)
        }
        addView(word, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        translation = TextView(context).apply {
            // isInEditMode is true only in the layout editor preview, so at runtime the
            // translation starts with no text.
            if (isInEditMode) {
                text = "n.  票; 券; 车票; 戏票; 入场券; 奖券; 彩票"
            }
            textSize = 14f
        }
        linearLayout.addView(translation, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        skip = ImageView(context).apply {
            setImageResource(R.drawable.btn_tiaoguo)
        }
        addView(skip, getDp(72), getDp(26))
        play = ImageView(context).apply {
            isVisible = true
            setImageResource(R.drawable.btn_play)
        }
        addView(play, getDp(72), getDp(26))

        answer = ImageView(context).apply {
            setImageResource(R.drawable.btn_miaoyiyan)
        }
        addView(answer, getDp(72), getDp(26))

        yinBiao = TextView(context).apply {
            text = "/ˈtɪkɪt/"
            setTextColor(getColor(R.color.white))
            background = getDrawable(R.drawable.pinxie_yinbiao)
            isInvisible = true
            setPadding(getDp(16), getDp(6), getDp(16), getDp(6))
        }
        addView(
            yinBiao,
            CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

    }

    /**
     * The comparison is exact and case-sensitive: "Ticket" against "ticket" returns false, turns
     * the input red and reveals word, while "ticket" turns it green and leaves word as it was.
     */
    fun checkAnswer(): Boolean {
        val isRight = inputView.text.toString() == word.text.toString()
        if (isRight) {
            inputView.setTextColor(getColor(R.color.green))
        } else {
            inputView.setTextColor(getColor(R.color.red))
            word.isVisible = true
        }
        return isRight
    }

    /**
     * onLayout reads each child's measuredWidth and measuredHeight, so every child needs a size
     * from this pass first.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Order matters because positions are chained: numText follows back, delete follows more, add
     * follows delete, and word and linearLayout follow inputView.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        back.layout(getDp(20), statusBarHeight + getDp(10))

        numText.layout(back.right + getDp(8), numText.inControlsVerticalCenter(back))

        more.layout(getDp(0), statusBarHeight + getDp(10), true)

        // With 24 dp icons, delete's right edge is 16 dp left of more and add's right edge is 40
        // dp left of delete's.
        delete.layout(more.left - getDp(16) - delete.measuredWidth, more.top)
        add.layout(delete.left - getDp(16) - add.measuredWidth, more.top)

        inputView.layout(horizontalCenterX(inputView), statusBarHeight + getDp(156))

        // word sits 20 dp and the translation block 90 dp below the input, so both move with the
        // input's measured height.
        word.layout(horizontalCenterX(word), inputView.bottom + getDp(20))

        linearLayout.layout(horizontalCenterX(translation), inputView.bottom + getDp(90))


        // Bottom controls end 16 dp above b; if getDp(16) is 48 and skip is 78 px tall with b =
        // 2000, its top is 2000 − 48 − 78 = 1874.
        skip.layout(getDp(20), b - getDp(16) - skip.measuredHeight)
        play.layout(horizontalCenterX(play), b - getDp(16) - play.measuredHeight)
        yinBiao.layout(horizontalCenterX(yinBiao), b - getDp(16) - yinBiao.measuredHeight)
        answer.layout(getDp(20), b - getDp(16) - answer.measuredHeight, true)

    }
}
