/*
 * Hosts a fill-in-the-blank question: it inflates a layout holding a text view and an edit box,
 * then hands both to a SpansManager along with itself as the span click listener. The question
 * text comes from the myText attribute at construction, or later from setMyQuestionText, and both
 * paths go through doFillBlank. When a span is tapped, the editor's text is saved for the
 * previously active index, and the tapped span's text is moved into the editor. getAnswer and
 * getFullFlag read the collected answers back out.
 */
package com.alvenia.toefl.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.widget.completion.ReplaceSpan
import com.alvenia.toefl.widget.completion.SpansManager

class MyQuestionLayoutView(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet), ReplaceSpan.OnClickListener {

    /**
     * Properties and init run in textual order, so bt1Str is read here before init recycles the
     * array; keep recycle after every read.
     */
    private val typedArray: TypedArray =
        context.obtainStyledAttributes(attributeSet, R.styleable.MyQuestionLayoutView)

    private val bt1Str: String? = typedArray.getString(R.styleable.MyQuestionLayoutView_myText)

    private var vMyQuestionLayoutView: View =
        LayoutInflater.from(context).inflate(R.layout.my_completion_layout, this)

    private var mytext: TextView = vMyQuestionLayoutView.findViewById(R.id.text)
    private var medit: EditText = vMyQuestionLayoutView.findViewById(R.id.edit)

    /**
     * Must stay below the findViewById lines, since it needs the inflated views.
     */
    private var mSpansManager: SpansManager = SpansManager(this, mytext, medit)

    init {
        typedArray.recycle()
        // A null or empty attribute becomes "", so doFillBlank never receives null.
        if (TextUtils.isEmpty(bt1Str)) {
            mSpansManager.doFillBlank("", context)
        } else {
            mSpansManager.doFillBlank(bt1Str!!, context)
        }
    }

    override fun OnClick(v: TextView?, i: Int, span: ReplaceSpan?) {
        val medit = medit
        val mSpansManager = mSpansManager
        // Saves the editor text under the old index before mOldSpan is moved to i below; swapping
        // these steps would store it under the newly tapped blank.
        mSpansManager.setData(
            medit.text.toString(),
            null,
            mSpansManager.mOldSpan
        )

        mSpansManager.mOldSpan = i
        medit.setText(if (TextUtils.isEmpty(span?.mText)) "" else span?.mText)

        // Puts the cursor at the end of the loaded text: "cat" gives selection 3, and a null span
        // gives 0.
        val len: Int? = span?.mText?.length
        if (len == null) {
            medit.setSelection(0)
        } else {
            medit.setSelection(len)
        }
        // The span's text now lives only in the editor until the next tap saves it back through
        // setData.
        span?.mText = ""

        val f = mSpansManager.drawSpanRect(span)

        mSpansManager.setEtXY(f)
        mSpansManager.setSpanChecked(i)
    }

    /**
     * Each myAnswer element is cast with as String, so a null or non-String element throws; empty
     * strings are kept as "" to preserve positions.
     */
    fun getAnswer(): ArrayList<String> {
        val list = arrayListOf<String>()
        mSpansManager.myAnswer.forEach {
            val s = it as String
            if (TextUtils.isEmpty(s)) {
                list.add("")
            } else {
                list.add(s)
            }
        }
        return list
    }

    /**
     * @param num 是单选还是双选，默认为双选
     * @return true 填满，false 未完全填满
     * */
    fun getFullFlag(num: Int? = 2): Boolean {
        // With num 1, exactly one non-empty answer is needed; any other value, including null and
        // the default 2, needs exactly two. For example, ["a", ""] with num 2 gives false.
        val answer = getAnswer()
        return if (num == 1) {
            answer.size == 1 && !TextUtils.isEmpty(answer[0])
        } else {
            answer.size == 2 && (!TextUtils.isEmpty(answer[0]) && !TextUtils.isEmpty(answer[1]))
        }
    }

    fun setMyQuestionText(qString: String) {
        mytext.text = qString

        if (TextUtils.isEmpty(qString)) {
            mSpansManager.doFillBlank("", context)
        } else {
            mSpansManager.doFillBlank(qString, context)
        }
    }

}
