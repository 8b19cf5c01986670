/*
 * Binds each option row to one TextView, showing the upper-cased option letter, a period and the
 * content, and copies the item's enable and selected flags onto the view.
 */
package com.alvenia.toefl.ui.adpater

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.OptionsChildren

/**
 * 选项 适配器
 */
class OptionAdapter : BaseQuickAdapter<OptionsChildren, BaseViewHolder>(R.layout.item_question_option) {

    var selType:Int = -1;
    var numAnser:Int = 0;

    override fun convert(holder: BaseViewHolder, item: OptionsChildren) {
        var mTextView = holder.getView<TextView>(R.id.tvQuestionContent)

        // When option is null or empty, the row's text is cleared in this bind.
        if (!TextUtils.isEmpty(item.option)){
            // For example, option "b" with content "Cat" is shown as "B.Cat".
            mTextView.text = item.option!!.uppercase() + "." + item.content
        } else {
            mTextView.text = ""
        }

        // Both states are set on every bind, so a recycled row never keeps the previous item's
        // look.
        mTextView.isEnabled = item.enableFlag
        mTextView.isSelected = item.seltedFlag
    }
}
