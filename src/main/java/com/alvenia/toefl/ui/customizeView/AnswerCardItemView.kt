/*
 * Builds a fixed-size white card with a header row (icon, title, trailing arrow), a list area for
 * a user's answers, and an empty-state image and text. setList decides which part shows. With
 * answers, it hides the empty state and fills content with up to two AnswerItem rows that open
 * ViewWritingInputActivity; with none, it clears the rows and shows the empty state. goToAnswer
 * sets the empty text to a message whose trailing phrase is a link that runs the given callback.
 * AnswerItem is the nested row view, a bold one-line answer above its time.
 */
package com.alvenia.toefl.ui.customizeView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.UserAnswer
import com.alvenia.toefl.ui.page.ViewWritingInputActivity
import com.alvenia.toefl.ui.view.CustomLayout
import android.content.Intent

@SuppressLint("ViewConstructor")
class AnswerCardItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
    val icon: ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.icon_speak_question)
        addView(this, getDp(20), getDp(20))
    }

    val title: TextView = TextView(context).run {
        text = context.getString(R.string.my_answer)
        textSize = 16f
        setTextColor(getColor(R.color.main_home_text_color))
        addView(this, -2, -2)
        return@run this
    }
    val enterIcon: ImageView = ImageView(context).run {
        setImageResource(R.mipmap.icon_speak_advance_selected)
        addView(this, getDp(16), getDp(16))
        this
    }
     val content: LinearLayout = LinearLayout(context).run{
        orientation = LinearLayout.VERTICAL
        this@AnswerCardItemView.addView(this, -2, -2)
        this
    }
    val emptyImage :ImageView = ImageView(context).apply {
        setImageResource(R.mipmap.img_writting_1)
        addView(this,getDp(105), getDp(68))
    }
    val emptyText :TextView = TextView(context).apply {
        textSize = 12f
        setTextColor(getColor(R.color.text_black))
        addView(this, -2, -2)
    }

    init {
        background = getDrawable(R.drawable.bg_comm_white)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixed card size, whatever the parent's specs or the number of answer rows shown.
        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(getDp(355), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(getDp(176), View.MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(icon, getDp(16), getDp(16),false)
        // The title sits 4dp right of the icon and is vertically centred on it. The arrow on the
        // next line is centred on the title, so the title must be laid out first.
        layout(title, icon.right + getDp(4), inControlsVerticalCenter(title, icon),false)
        layout(enterIcon, getDp(16), inControlsVerticalCenter(enterIcon, title),true)
        layout(content, horizontalCenterX(content), (icon.bottom + getDp(16)),false)
        // The empty image sits at a fixed 60dp from the top with its text 8dp below, so both
        // overlap the area where answer rows start. setList keeps only one of the two visible.
        layout(emptyImage, horizontalCenterX(emptyImage), getDp(60),false)
        layout(emptyText, horizontalCenterX(emptyText), (emptyImage.bottom + getDp(8)),false)
    }
    fun goToAnswer(method: () -> Unit) {
        val text = "暂无作答，去作答"
        val key = "去作答"
        // indexOf finds the key at index 5 of the eight-character message, so the span covers
        // characters 5 to 8, the whole trailing phrase.
        val startIndex = text.indexOf(key)
        val spannableString = SpannableStringBuilder(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                method()
                Log.d("TAG", "onClick: ")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn in the title colour, without the default underline.
                ds.color = ResourcesCompat.getColor(
                    resources,
                    R.color.main_home_text_color,resources.newTheme()
                )
                ds.isUnderlineText = false

            }
        }, startIndex, startIndex + key.length, 0)
        // Without LinkMovementMethod the ClickableSpan would never receive touches.
        emptyText.movementMethod =  LinkMovementMethod.getInstance()
        emptyText.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
    fun setList(list: List<UserAnswer>?) {
        if (!list.isNullOrEmpty()){
            emptyImage.visibility = GONE
            emptyText.visibility = GONE
            content.removeAllViews()
            // i counts every answer, but only the first two become rows; later answers are
            // skipped.
            var i = 0
            list.forEach { answer ->
                i++
                if (i <= 2) {
                    content.addView(AnswerItem(context).apply {
                        this.content.text = answer.answer
                        this.time.text = answer.createTime
                        // Tapping a row opens the writing-input screen with the whole answer
                        // object as the answer extra.
                        setOnClickListener {
                            this.context.startActivity(
                                Intent(
                                    this.context,
                                    ViewWritingInputActivity::class.java
                                ).putExtra(
                                    "answer",
                                    answer
                                )
                            )
                        }
                    })
                }
            }
        }else{
            // For a null or empty list, old rows are removed so no stale answers remain under the
            // empty state.
            content.removeAllViews()
            emptyImage.visibility = VISIBLE
            emptyText.visibility = VISIBLE
        }
    }

    /**
     * Single answer row of a fixed 355 by 60 dp; setList replaces its default texts.
     */
    class AnswerItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
        val content = TextView(context).apply {
            text = "Do you know that the current social phenomen is very distorted, many people three views have been completely change and all kinds of unreasonable demands make."
            textSize = 16f
            // The answer is cut to one line, ending in an ellipsis within the 307dp width.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(getColor(R.color.text_black))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            addView(this,getDp(307), -2)
        }
        val time = TextView(context).apply {
            text = "2022-10-19 13:33"
            textSize = 11f
            setTextColor(getColor(R.color.text_gray))
            addView(this, -2, -2)
        }
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(getDp(355), getDp(60))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(content,getDp(16),getDp(12),false)
            // The time is placed 4dp below the answer, so content must be laid out first.
            layout(time,getDp(16),content.bottom + getDp(4),false)
        }
    }
}
