/*
 * Shows the result of a two-sided pairing question as a CheckBox header holding both titles and
 * the user's picks, with one result card per option stacked under it. setQuestion parses the
 * answer strings and builds the cards. After that, each value emitted by the CheckBox's select
 * LiveData picks a side, and the cards are recoloured against that side's correct letters.
 * onMeasure and onLayout use the same gaps, 30dp under the header and 12dp between cards, so the
 * measured height matches where the cards are placed.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.ui.view.CustomLayout

class QuestionItemPairingGroupResult @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?=null,
    defStyleAttr:Int=0
):CustomLayout(context,attributeSet,defStyleAttr) {

    lateinit var list:List<OptionsChildren>
    val checkBox = CheckBox(context)
    private var isSelect = MutableLiveData<Boolean>()
    val viewList = ArrayList<QuestionItemViewResult>()

    var userAnswerLeft = ""
    var userAnswerRight = ""

    var leftAnswer = ""
    var rightAnswer = ""

    var selectCount = 0
    var type = 0
    /**
     * 1 means the left side; refreshView treats every other value as the right side.
     */
    var currentSelect = 1

    fun complexSelect(type:Int, count:Int) {
        this.type = type
        selectCount = count
    }
    /***********************************************ViewSet、ViewGet**************************************/

    fun isSelect(): MutableLiveData<Boolean> {
        return isSelect
    }

    fun setSelect(select: MutableLiveData<Boolean>) {
        this.isSelect = select
    }


    init {
        addView(checkBox, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The context must be an AppCompatActivity or the cast throws. Before setQuestion the
        // answer strings are empty, so an early emission marks nothing and never reads the
        // uninitialised list.
        checkBox.select.observe(context as AppCompatActivity){
            currentSelect = it
            refreshView(it)
        }
        isSelect.postValue(false)
    }

    fun setQuestion(list: List<OptionsChildren>, answer:String, userAnswer: String){
        // The answer is expected as "TitleL:AB|TitleR:C" and userAnswer as "AD|C"; a missing '|'
        // or ':' throws IndexOutOfBoundsException. With that input leftAnswer is "AB", rightAnswer
        // is "C" and userAnswerLeft is "AD".
        val left = answer.split('|')
        val leftTitle = left[0].split(":")[0]
        leftAnswer = left[0].split(":")[1]

        val rightTitle = left[1].split(":")[0]
        rightAnswer = left[1].split(":")[1]

        this.list = list

        userAnswerLeft = userAnswer.split('|')[0]
        userAnswerRight = userAnswer.split('|')[1]

        checkBox.leftText.text = leftTitle
        checkBox.rightText.text = rightTitle

        checkBox.leftAnswer.text = userAnswerLeft
        checkBox.rightAnswer.text = userAnswerRight

        for ((i, child) in this.list.withIndex()) {
            val optionView = QuestionItemViewResult(context)
            optionView.questionOption.text = child.content
            addView(optionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            viewList.add(optionView)
        }

    }


    private fun refreshView(select:Int) {
        if (select == 1) {
            checkAnswer(leftAnswer,userAnswerLeft)
        } else {
            checkAnswer(rightAnswer,userAnswerRight)
        }
    }

    private fun checkAnswer(answer: String,userAnswer: String) {
        val userAnswerChars = userAnswer.toList()
        val correctAnswerChars = answer.toList()

        for (option in viewList) {
            option.default()
        }

        // Picked letters are marked red first, then correct letters overwrite them. For answer
        // "AB" and pick "AD", A and B end up correct (B though unpicked) and D stays in error. A
        // card is found by its index in list, so list and viewList must stay aligned.
        for (char in userAnswerChars) {
            for ((i, option) in list.withIndex()) {
                if (char.toString() == option.option) {
                    viewList[i].error()
                }
            }
        }

        for (char in correctAnswerChars) {
            for ((i, option) in list.withIndex()) {
                if (char.toString() == option.option) {
                    viewList[i].correct()
                }
            }
        }
    }

    /*************************************************ViewOnMeasure*****************************************/
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        for (optionView in viewList) {
            optionView.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        // Each card adds its height plus the 12dp gap onLayout uses. Three 50dp cards and a 40dp
        // header give 3×62 + 40 + 30 = 256dp, which leaves 12dp below the last card.
        for (optionView in viewList) {
            height += (optionView.measuredHeight + 12.dp)
        }

        height += checkBox.measuredHeight + 30.dp

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY))

    }

    /*************************************************ViewOnLayout*****************************************/
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        checkBox.layout(horizontalCenterX(checkBox),0)
        for ((index,view) in viewList.withIndex()) {
            if (index == 0) {
                view.layout(horizontalCenterX(view),checkBox.bottom + 30.dp)
            } else {
                view.layout(horizontalCenterX(view),viewList[index -1].bottom + 12.dp)
            }
        }
    }

}
