/*
 * Square answer cell with white centred text. Its background shows whether the question is
 * answered: the home-colour drawable when answered, gray otherwise.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.alvenia.toefl.R

class AnswerCardItem constructor(context: Context) : AppCompatTextView(context) {
    /**
     * No background is set until this is first assigned.
     */
    var isAnswer = false
        set(value) {
            field = value
            checkStatue()
        }
    init {
        setTextColor(context.getColor(R.color.white))
        gravity = Gravity.CENTER
    }

    private fun checkStatue() {
        background = when(isAnswer){
            true-> context.getDrawable(R.drawable.button_bg_home_color_round_12)
            else-> context.getDrawable(R.drawable.button_bg_gray_round_12)
        }
    }
}
