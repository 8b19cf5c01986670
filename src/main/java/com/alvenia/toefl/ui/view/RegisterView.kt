/*
 * Builds one page of a question-by-question guide in code: a bold question, four choice rows of
 * equal height and a next button, stacked vertically. The question text and the choices' icons and
 * titles start empty, and the owner fills them. The owner also decides which choice is marked by
 * calling selected on the rows and handling the button's clicks. A SelectView shows its state only
 * through its background and isSelected: gray when unselected, the home colour when selected.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/** One question of the new-user guide: the question, four choices and the next button. */
class RegisterView(context: Context) : LinearLayout(context) {
    val question = TextView(context).apply {
        textSize = 20f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(context.getColor(R.color.text_black))
    }
    val selectView1 = SelectView(context)
    val selectView2 = SelectView(context)
    val selectView3 = SelectView(context)
    val selectView4 = SelectView(context)
    val button = TextView(context).apply {
        text = "下一步"
        textSize = 16f
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.white))
        setBackgroundResource(R.drawable.button_round_bg_home_color)
    }

    init {
        orientation = VERTICAL
        setPadding(getDp(24), getDp(60), getDp(24), getDp(24))
        addView(question)
        // Each of the four choices gets the same 64dp height and a 12dp gap above it, so the stack
        // takes 4 × 76dp = 304dp below the question.
        listOf(selectView1, selectView2, selectView3, selectView4).forEach {
            addView(it, LayoutParams(-1, getDp(64)).apply { topMargin = getDp(12) })
        }
        addView(button, LayoutParams(-1, getDp(48)).apply { topMargin = getDp(32) })
    }

    /** A choice: its icon and title, marked while selected. */
    class SelectView(context: Context) : LinearLayout(context) {
        val icon = ImageView(context)
        val title = TextView(context).apply {
            textSize = 16f
            setTextColor(context.getColor(R.color.text_black))
        }

        init {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(getDp(16), 0, getDp(16), 0)
            addView(icon, getDp(40), getDp(40))
            addView(title, LayoutParams(-2, -2).apply { leftMargin = getDp(12) })
            // Calling selected(false) during init gives every new row the gray background and a
            // false isSelected before the owner touches it.
            selected(false)
        }

        fun selected(select: Boolean) {
            // isSelected is kept in step with the background, so callers can read the choice back
            // from the row instead of tracking it separately.
            isSelected = select
            setBackgroundResource(if (select) R.drawable.button_round_bg_home_color else R.drawable.bg_gray_round)
        }
    }
}
