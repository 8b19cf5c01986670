/*
 * Builds a scrolling column of four Question blocks: three with four icon choices and a last one
 * holding only the plan button. Only q1 starts visible. Each Question highlights its tapped choice
 * and publishes that choice's 1-based number through isSelect. Nothing in this class makes q2 to
 * q4 visible, so whoever observes isSelect must reveal them and handle the button.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

/**
 * The new-user guide on one scrolling page: identity, level and goal, each shown once the one
 * before is answered, then the button that builds the plan.
 */
class NewNewRegisterView(context: Context) : FrameLayout(context) {
    val scrollView = ScrollView(context)
    private val column = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(getDp(24), getDp(48), getDp(24), getDp(24))
    }
    val q1 = Question(context, "你的身份", listOf(
        "在职" to R.mipmap.icon_login_worker, "大学生" to R.mipmap.icon_login_bigstudent,
        "高中生" to R.mipmap.icon_highstudent, "初中生" to R.mipmap.icon_smallstudent))
    val q2 = Question(context, "你的英语基础", listOf(
        "高中英语" to R.mipmap.icon_login_highlevel, "四六级" to R.mipmap.icon_login_cet,
        "专四/专八" to R.mipmap.icon_login_tem, "考过托福" to R.mipmap.icon_login_ets))
    val q3 = Question(context, "你的学习目的", listOf(
        "留学" to R.mipmap.icon_login_studyabroad, "工作" to R.mipmap.icon_login_workdemands,
        "旅游" to R.mipmap.icon_login_travel, "交流" to R.mipmap.icon_login_chat))
    val q4 = Question(context, "为你定制专属提升计划", emptyList())

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the column wraps its height so the
        // ScrollView has something to scroll.
        addView(scrollView, -1, -1)
        scrollView.addView(column, -1, -2)
        listOf(q1, q2, q3, q4).forEach { column.addView(it, -1, -2) }
        // The later blocks start GONE, so they take no space until shown.
        q2.visibility = View.GONE
        q3.visibility = View.GONE
        q4.visibility = View.GONE
    }

    /** A question with its choices (numbered from 1), or, with none, the closing button. */
    class Question(context: Context, title: String, options: List<Pair<String, Int>>) : LinearLayout(context) {
        /**
         * It has no initial value, so observers get nothing before the first tap. Tapping the same
         * choice again sets the same number and notifies them again.
         */
        private val select = MutableLiveData<Int>()
        val choices: List<RegisterView.SelectView> = options.mapIndexed { index, (name, icon) ->
            RegisterView.SelectView(context).apply {
                this.title.text = name
                this.icon.setImageResource(icon)
                setOnClickListener {
                    // Highlighting runs before the value is set, so an observer already sees the
                    // new choice marked. index + 1 makes the first choice 1.
                    choicesSelected(this)
                    select.value = index + 1
                }
            }
        }
        val button = TextView(context).apply {
            text = "生成我的学习计划"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.white))
            setBackgroundResource(R.drawable.button_round_bg_home_color)
            // Only a Question without options shows the button, which makes it visible only on q4.
            // The others still add it as a GONE child.
            visibility = if (options.isEmpty()) View.VISIBLE else View.GONE
        }

        init {
            orientation = VERTICAL
            setPadding(0, getDp(24), 0, 0)
            addView(TextView(context).apply {
                text = title
                textSize = 20f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(context.getColor(R.color.text_black))
            })
            choices.forEach { addView(it, LayoutParams(-1, getDp(64)).apply { topMargin = getDp(12) }) }
            addView(button, LayoutParams(-1, getDp(48)).apply { topMargin = getDp(24) })
        }

        private fun choicesSelected(chosen: RegisterView.SelectView) {
            // Every choice is updated, the tapped one selected and the rest cleared, so at most
            // one is shown selected.
            choices.forEach { it.selected(it == chosen) }
        }

        /** The number of the chosen answer, each time one is chosen. */
        fun isSelect(): LiveData<Int> = select
    }
}
