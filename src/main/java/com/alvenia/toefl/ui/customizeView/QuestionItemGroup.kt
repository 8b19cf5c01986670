/*
 * Shows a question's options as a vertical column of QuestionItemView rows and stores each pick in
 * the selected flag of the OptionsChildren items. setQuestion rebuilds the rows. Each click
 * applies the single- or multiple-choice rule set by complexSelect and then restyles every row
 * from those flags. isSelect tells observers whether the answer is complete, and getAnswer returns
 * the picked items.
 */
package com.alvenia.toefl.ui.customizeView

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.view.getParentView

class QuestionItemGroup @JvmOverloads constructor(
    context: Context,attrs: AttributeSet?=null, defStyleAttr: Int=0
): CustomLayout(context,attrs, defStyleAttr) {

    val viewList=ArrayList<QuestionItemView>()
    /**
     * In multiple-choice mode, the exact number of picks needed before isSelect turns true.
     */
    var selectCount=0
    var list=ArrayList<OptionsChildren>()
    var type = 0//0-single-choice,1-multiple-choice
    var isSelect=MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    fun complexSelect(type:Int,count:Int){//0-single-choice,1-multiple-choice
        this.type=type
        this.selectCount=count
    }

    fun setQuestion(list:List<OptionsChildren>,lifecycleOwner: LifecycleOwner){
        // Observers from the previous question are dropped and the flag is reset synchronously, so
        // a new observer for this question starts from false.
        isSelect.removeObservers(lifecycleOwner)
        isSelect.value=false
        this.list.clear()
        this.list.addAll(list)
        viewList.clear()
        removeAllViews()
        this.list.forEachIndexed { i, a ->
            val view = QuestionItemView(context)
            view.apply {
                questionOption.text=a.option+"."+a.content
                this@QuestionItemGroup.addView(this,-2,-2)
                setOnClickListener {
                    click(i)
                }
                viewList.add(this)
            }
        }
    }

    private fun click(i:Int){
        // Single choice: clearing every flag first leaves exactly one option selected, and any
        // pick counts as a complete answer.
        if (type==0){
            list.forEach {
                it.selected=false
            }
            list[i].selected=true
            isSelect.postValue(true)
        }else{
            complexType(i)
        }
        updateView()
        Log.d("TAG", "expand: ${this.getParentView().getParentView().getParentView().getParentView()}")
    }

    /**
     * A selected option toggles off, and an unselected one is added only while fewer than
     * selectCount are picked. With selectCount=2 and A and B picked, clicking C changes nothing
     * and isSelect stays true, while clicking A leaves one pick and posts false.
     */
    private fun complexType(i: Int) {
        var count = 0
        list.forEach {
            if (it.selected){
                count++
            }
        }
        if(count>selectCount)return
        if (list[i].selected){
            list[i].selected=false
            count--
        }else if(count<selectCount){
            list[i].selected=true
            count++
        }
        if (count==selectCount){
            isSelect.postValue(true)
        }else{
            isSelect.postValue(false)
        }
    }

    /**
     * Rows and list share indexes because setQuestion builds one row per item, in order.
     */
    private fun updateView(){
        viewList.forEachIndexed { i, view ->
            if (list[i].selected){
                view.select()
            }else{
                view.default()
            }
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        viewList.forEach {
            it.measure(widthMeasureSpec,heightMeasureSpec)
        }
    }

    /**
     * Height is each row's measured height plus a 12dp gap per row, matching the spacing in
     * onLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var h=0
        viewList.forEach {
            h += (it.measuredHeight+getDp(12))
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.makeMeasureSpec(h,View.MeasureSpec.EXACTLY))
    }

    /**
     * The first row sits at 0 and each later row 12dp below the previous row's bottom, with x from
     * horizontalCenterX.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewList.forEachIndexed { i, rb ->
            if (i==0){
                rb.layout(horizontalCenterX(rb),0)
            }else{
                rb.layout(horizontalCenterX(rb),viewList[i-1].bottom+getDp(12))
            }
        }
    }

    fun getAnswer():List<OptionsChildren>{
        return list.filter {
            it.selected
        }
    }
}
