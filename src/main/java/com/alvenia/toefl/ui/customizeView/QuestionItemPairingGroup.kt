/*
 * Runs a pairing question where options are split between a left and a right answer. A CheckBox
 * header above the rows shows both answers and chooses which side clicks fill. Each
 * OptionsChildren keeps its side in selectedType (0 none, 1 left, 2 right). click places or frees
 * an option on the current side, up to that side's count, and isSelect turns true once
 * leftCount+rightCount options are placed. Switching sides through checkBox.select restyles the
 * rows via refreshView.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.ui.view.CustomLayout

class QuestionItemPairingGroup @JvmOverloads constructor(
    context: Context,attrs: AttributeSet?=null, defStyleAttr: Int=0
): CustomLayout(context,attrs, defStyleAttr) {

    val checkBox:CheckBox
    val viewList=ArrayList<QuestionItemView>()
    var selectCount=0
    private var list=ArrayList<OptionsChildren>()
    var type = 0
    var leftCount=0
    var rightCount=0
    /**
     * The side that clicks fill: 1 is left and 2 is right, starting on the left.
     */
    var currentSelect=1
    var isSelect=MutableLiveData<Boolean>().apply {
        postValue(false)
    }
    var leftTag:String=""
    var rightTag:String=""

    init {
        checkBox=CheckBox(context)
        addView(checkBox,-2,-2)
        // The context must be a BaseActivity because it is cast to act as this observer's
        // lifecycle owner.
        checkBox.select.observe(context as BaseActivity,{
            currentSelect=it
            refreshView(it)
        })
    }

    fun complexSelect(type:Int,count:Int){
        this.type=type
        this.selectCount=count
    }

    fun setQuestion(list:List<OptionsChildren>,leftCount:Int,rightCount:Int){
        // Set directly rather than posted, so an observer added right after this call reads false.
        isSelect.value=false
        this.list.clear()
        this.list.addAll(list)
        // The last question's rows go; checkBox stays.
        viewList.forEach { removeView(it) }
        viewList.clear()
        this.leftCount=leftCount
        this.rightCount=rightCount
        // Placeholder label for each side, shown again by updateView when that side holds no
        // options.
        leftTag="click $leftCount answers"
        checkBox.leftAnswer.text=leftTag
        rightTag="click $rightCount answers"
        checkBox.rightAnswer.text=rightTag
        this.list.forEachIndexed { i, a ->
            val view = QuestionItemView(context)
            view.apply {
                questionOption.text=a.content
                this@QuestionItemPairingGroup.addView(this,-2,-2)
                setOnClickListener {
                    click(i)
                }
                viewList.add(this)
            }
        }
    }

    private fun click(i:Int){
        // The limit for the side being filled. With leftCount=2, rightCount=3 and side 1 holding A
        // and B, clicking C finds selectCount 2, which is not below 2, so nothing changes and
        // updateView(true) greys the free rows. Clicking A instead frees it and drops the count to
        // 1.
        val count=if (currentSelect==1){
            leftCount
        }else{
            rightCount
        }
        var selectCount = 0
        list.forEach {
            if (it.selected){
                if (it.selectedType==currentSelect||it.selectedType==0){
                    selectCount++
                }
            }
        }
        if(selectCount<=count) {
            // An option placed on the other side is left alone, so only the current side's options
            // can be taken back.
            if (list[i].selected){
                if (list[i].selectedType==currentSelect){
                    list[i].selected=false
                    list[i].selectedType=0
                    selectCount--
                }
            }else if(selectCount<count){
                list[i].selected=true
                list[i].selectedType=currentSelect
                selectCount++
            }
        }
        showButton()
        updateView(selectCount==count)
    }

    private fun showButton(){
        var count = 0
        list.forEach {
            if (it.selected){
                count++
            }
        }
        // The answer is complete only when the total placed on both sides equals
        // leftCount+rightCount, for example 5 for 2 and 3.
        if (count==leftCount+rightCount){
            isSelect.postValue(true)
        }else{
            isSelect.postValue(false)
        }
    }

    /**
     * i means the current side is full. Each label is its side's option letters joined in list
     * order, such as AC, or the placeholder when that side is empty. Current-side rows show
     * selected and other-side rows unable. Free rows show unable only when the current side is
     * full.
     */
    private fun updateView(i:Boolean){
        var leftText=""
        var rightText=""
        list.forEach {
            if (it.selectedType==1)
                leftText +=it.option
            else if(it.selectedType==2)
                rightText +=it.option
        }
        if (leftText.isEmpty()){
            checkBox.leftAnswer.text=leftTag
        }else{
            checkBox.leftAnswer.text=leftText
        }
        if (rightText.isEmpty()){
            checkBox.rightAnswer.text=rightTag
        }else{
            checkBox.rightAnswer.text=rightText
        }
        viewList.forEachIndexed { index, view ->
            if (list[index].selected){
                if (list[index].selectedType==currentSelect){
                    view.select()
                }else{
                    view.unable()
                }
            }else{
                if (i){
                    view.unable()
                }else{
                    view.default()
                }
            }
        }
    }

    /**
     * On a side switch, that side's rows show selected and other-side rows unable. Free rows show
     * unable if the new side already holds its full count. Labels are not changed here.
     */
    private fun refreshView(type:Int){
        var count = 0
        list.forEach {
            if (it.selectedType==type){
                count++
            }
        }
        list.forEachIndexed { index, children ->
            if (children.selectedType==type){
                viewList[index].select()
            }else if (children.selectedType==0){
                if (count==if (type==1) leftCount else rightCount){
                    viewList[index].unable()
                }else{
                    viewList[index].default()
                }
            }else{
                viewList[index].unable()
            }
        }
    }

    /**
     * Letters of the left-side options in list order, or empty when none are placed.
     */
    fun getAnswerLeft():String{
        var answer=""
        list.filter {
            it.selected&&it.selectedType==1
        }.forEach {
            answer+=it.option
        }
        return answer
    }

    fun getAnswerRight():String{
        var answer=""
        list.filter {
            it.selected&&it.selectedType==2
        }.forEach {
            answer+=it.option
        }
        return answer
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        viewList.forEach {
            it.measure(widthMeasureSpec,heightMeasureSpec)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var h=0
        viewList.forEach {
            h += (it.measuredHeight+getDp(12))
        }
        // Total height adds the CheckBox and the 30dp gap below it to the rows and their 12dp
        // gaps.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.makeMeasureSpec(h+checkBox.measuredHeight+getDp(30),View.MeasureSpec.EXACTLY))
    }

    /**
     * The CheckBox goes at the top, the first row 30dp below it, and later rows 12dp apart.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        checkBox.layout(horizontalCenterX(checkBox),0)
        viewList.forEachIndexed { i, rb ->
            if (i==0){
                rb.layout(horizontalCenterX(rb),checkBox.bottom+getDp(30))
            }else{
                rb.layout(horizontalCenterX(rb),viewList[i-1].bottom+getDp(12))
            }
        }
    }
}
