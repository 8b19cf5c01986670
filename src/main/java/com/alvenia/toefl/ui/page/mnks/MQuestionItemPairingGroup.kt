/*
 * Shows a pairing question: a two-sided selector on top and one tappable row per option below,
 * where the user assigns options to the left or right side up to leftCount and rightCount picks.
 * setQuestion builds the rows and must run before any tap, because click and the repaint methods
 * index list and viewList in parallel. A tap goes through click, which edits selected and
 * selectedType on the shared OptionsChildren and then runs showButton and updateView. Switching
 * sides on the selector runs refreshView through addObserve, and getAnswerLeft and getAnswerRight
 * read back the chosen option letters.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.ui.customizeView.CheckBox
import com.alvenia.toefl.ui.customizeView.QuestionItemView
import com.alvenia.toefl.ui.view.CustomLayout

class MQuestionItemPairingGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val checkBox = CheckBox(context).also {
        addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val viewList = arrayListOf<QuestionItemView>()

    var leftCount = 0
    var rightCount = 0
    var selectCount = 0
    var type = 0
    /**
     * Side currently being filled: 1 is left and 2 is right, matching the selectedType values
     * stored on options, where 0 means unassigned.
     */
    var currentSelect = 1

    private var list = arrayListOf<OptionsChildren>() //所有数据

    /**
     * Becomes true once the total number of picked options equals leftCount plus rightCount; the
     * initial false is posted, so it arrives asynchronously.
     */
    var isSelect = MutableLiveData<Boolean>().apply { postValue(false) }

    var leftTag = ""
    var rightTag = ""

    /**
     * Without this call currentSelect stays 1, so every tap fills the left side.
     */
    fun addObserve(lifecycleOwner: LifecycleOwner) {
        checkBox.select.observe(lifecycleOwner) {
            currentSelect = it
            refreshView(it)
        }
    }

    fun complexSelect(type: Int, count: Int) {
        this.type = type
        this.selectCount = count
    }

    fun setQuestion(list: MutableList<OptionsChildren>, leftCount: Int, rightCount: Int) {
        this.list.clear()
        this.list.addAll(list)
        viewList.clear()
        this.leftCount = leftCount
        this.rightCount = rightCount
        leftTag = "click $leftCount answers"
        checkBox.leftAnswer.text = leftTag
        rightTag = "click $rightCount answers"
        checkBox.rightAnswer.text = rightTag
        // Each row's click listener captures its index, which is valid for both list and viewList
        // because both are filled in this same order.
        for (option in this.list.withIndex()) {
            QuestionItemView(context).apply {
                questionOption.text = option.value.content
                this@MQuestionItemPairingGroup.addView(
                    this,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setOnClickListener {
                    click(option.index)
                }
                viewList.add(this)
            }
        }

    }

    private fun click(i: Int) {
        val count =
            if (currentSelect == 1) { //点击第二个按钮判断能不能选
                leftCount
            } else {
                rightCount
            }
        // Counts picks already on the current side, plus any option that is selected but still
        // typed 0; this local shadows the selectCount property.
        var selectCount = 0
        list.forEach {
            if (it.selected && (it.selectedType == currentSelect || it.selectedType == 0)) {
                selectCount++
            }
        }
        if (selectCount <= count) {
            // A selected option is cleared only when it belongs to the current side, so picks for
            // the other side stay untouched. A new pick needs room below the limit: with leftCount
            // 2 and two left picks, taps on free rows change nothing.
            if (list[i].selected) {
                if (list[i].selectedType == currentSelect) {
                    list[i].selected = false
                    list[i].selectedType = 0
                    selectCount--
                }
            } else if (selectCount < count) {
                list[i].selected = true
                list[i].selectedType = currentSelect
                selectCount++
            }
        }
        showButton()
        // Passing true when the current side is exactly full greys out the remaining free rows.
        updateView(selectCount == count)
    }

    private fun showButton() {
        var count = 0
        for (o in list) {
            if (o.selected) count++
        }
        if (count == (leftCount + rightCount)) {
            isSelect.postValue(true)
        } else {
            isSelect.postValue(false)
        }
    }

    /**
     * Joins the option letters per side, so A and C on the left show as "AC", and falls back to
     * the hint tag when a side has none.
     */
    private fun updateView(unable: Boolean) {
        var leftAnswer = ""
        var rightAnswer = ""
        list.forEach {
            if (it.selectedType == 1) {
                leftAnswer += it.option
            } else if (it.selectedType == 2) {
                rightAnswer += it.option
            }
        }
        if (leftAnswer.isEmpty()) {
            checkBox.leftAnswer.text = leftTag
        } else {
            checkBox.leftAnswer.text = leftAnswer
        }
        if (rightAnswer.isEmpty()) {
            checkBox.rightAnswer.text = rightTag
        } else {
            checkBox.rightAnswer.text = rightAnswer
        }


        viewList.forEachIndexed { index, questionItemView ->
            if (list[index].selected) {
                if (list[index].selectedType == currentSelect) {
                    questionItemView.select()
                } else {
                    questionItemView.unable()
                }
            } else {
                if (unable) {
                    questionItemView.unable()
                } else {
                    questionItemView.default()
                }
            }
        }
    }

    /**
     * Repaints after a side switch: rows of the new side look selected, rows of the other side are
     * disabled, and free rows are disabled only when the new side already holds its full count.
     */
    private fun refreshView(select: Int) {
        var count = 0
        list.forEach {
            if (it.selectedType == select) {
                count++
            }
        }
        list.forEachIndexed { index, option ->
            if (option.selectedType == select) {
                viewList[index].select()
            } else if (option.selectedType == 0) {
                if (count == if (select == 1) {
                        leftCount
                    } else {
                        rightCount
                    }
                ) {
                    viewList[index].unable()
                } else {
                    viewList[index].default()
                }
            } else {
                viewList[index].unable()
            }
        }
    }

    fun getAnswerLeft(): String {
        var answer = ""
        list.filter {
            it.selected && it.selectedType == 1
        }.forEach {
            answer += it.option
        }
        return answer
    }

    fun getAnswerRight(): String {
        var answer = ""
        list.filter {
            it.selected && it.selectedType == 2
        }.forEach {
            answer += it.option
        }
        return answer
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        viewList.forEach {
            it.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Height is the checkbox, a 30dp gap, and every row followed by 12dp, which matches the gaps
     * in onLayout plus one trailing 12dp; three rows give their heights + 36dp + checkbox + 30dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var itemTotalHeight = 0
        viewList.forEach {
            itemTotalHeight += it.measuredHeight + getDp(12)
        }
        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                itemTotalHeight + checkBox.measuredHeight + getDp(30),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Places the checkbox at the top and each row horizontally centred below the previous one.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(checkBox, horizontalCenterX(checkBox), 0)
        viewList.forEachIndexed { index, view ->
            if (index == 0) {
                layout(view, horizontalCenterX(view), checkBox.bottom + getDp(30))
            } else {
                layout(view, horizontalCenterX(view), viewList[index - 1].bottom + getDp(12))
            }
        }
    }
}
