/*
 * Shows a list of questions, each with its own nested list of options, using one row layout for
 * every question type. For each bound row, convert builds a new OptionAdapter tagged with the
 * row's view type and registers this adapter as its click listener. Option taps therefore come
 * back to onItemClick, which reads that tag to apply single or multiple selection to the option
 * objects in place. It then redraws the option list.
 */
package com.alvenia.toefl.ui.adpater

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.OptionsChildren
import com.alvenia.toefl.bean.QuestionBean

class MultipleQuestionAdapter(data: ArrayList<QuestionBean>) :
    BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder>(data), OnItemClickListener,
    OnItemChildClickListener {

    /**
     * Each row's view type comes from its QuestionBean's item type. Types 8, 9, 11 and -1 share
     * the same layout and differ only in what convert writes.
     */
    init {
        addItemType(8, R.layout.item_question_radio);
        addItemType(9, R.layout.item_question_radio);
        addItemType(11, R.layout.item_question_radio);
        addItemType(-1, R.layout.item_question_radio);
        addChildClickViewIds(R.id.rvOptions)
        addChildClickViewIds(R.id.tvRadio)
    }

    /**
     * Every branch dereferences item.children with !!, so a question without options throws here.
     * The option list is hidden unless showOptionRv is exactly true, which includes the case where
     * it is null.
     */
    override fun convert(helper: BaseViewHolder, item: QuestionBean) {
        when (helper.itemViewType) {
            // Type 8 leaves the tvRadio label as the layout defines it. Holders are only reused
            // within one view type, so it never inherits another type's label.
            8 -> {
                helper.setText(R.id.tvQuestionContent, item.question)
                val recyclerView = helper.getView<RecyclerView>(R.id.rvOptions)
                recyclerView.setHasFixedSize(true)
                val optionsAdapter = OptionAdapter()
                // selType carries the row's view type into onItemClick, which has only the option
                // adapter to work from.
                optionsAdapter.selType = helper.itemViewType
                recyclerView.adapter = optionsAdapter
                optionsAdapter.setOnItemClickListener(this)
                optionsAdapter.addData(item.children!!)
                optionsAdapter.setOnItemChildClickListener(this)
                recyclerView.visibility =
                    if (item.showOptionRv == true) View.VISIBLE else View.GONE
            }
            9 -> {
                helper.setText(R.id.tvRadio, context.getString(R.string.more))
                helper.setText(R.id.tvQuestionContent, item.question)
                val recyclerView = helper.getView<RecyclerView>(R.id.rvOptions)
                recyclerView.setHasFixedSize(true)
                val optionsAdapter = OptionAdapter()
                optionsAdapter.selType = helper.itemViewType
                recyclerView.adapter = optionsAdapter
                optionsAdapter.setOnItemClickListener(this)
                optionsAdapter.setOnItemChildClickListener(this)
                optionsAdapter.addData(item.children!!)
                recyclerView.visibility =
                    if (item.showOptionRv == true) View.VISIBLE else View.GONE
            }
            11 -> {
                helper.setText(R.id.tvRadio, "分类")
                helper.setText(R.id.tvQuestionContent, item.question)
                val recyclerView = helper.getView<RecyclerView>(R.id.rvOptions)
                recyclerView.setHasFixedSize(true)
                val optionsAdapter = OptionAdapter()
                optionsAdapter.selType = helper.itemViewType
                recyclerView.adapter = optionsAdapter
                optionsAdapter.setOnItemClickListener(this)
                optionsAdapter.setOnItemChildClickListener(this)
                optionsAdapter.addData(item.children!!)
                recyclerView.visibility =
                    if (item.showOptionRv == true) View.VISIBLE else View.GONE
            }
            else -> {
                helper.setText(R.id.tvRadio, context.getString(R.string.single))
                helper.setText(R.id.tvQuestionContent, item.question)
                val recyclerView = helper.getView<RecyclerView>(R.id.rvOptions)
                recyclerView.setHasFixedSize(true)
                val optionsAdapter = OptionAdapter()
                optionsAdapter.selType = helper.itemViewType
                recyclerView.adapter = optionsAdapter
                optionsAdapter.setOnItemClickListener(this)
                optionsAdapter.setOnItemChildClickListener(this)
                optionsAdapter.addData(item.children!!)
                recyclerView.visibility =
                    if (item.showOptionRv == true) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val optionsAdapter = adapter as OptionAdapter
        var list = optionsAdapter.data
        list = list as MutableList<OptionsChildren>
        // For example, with option A selected and B clicked, type -1 ends with only B selected and
        // type 9 with both selected. Types 8 and 11 change nothing but still redraw.
        if (optionsAdapter.selType == -1) {
            // Single choice: clear the others, select the clicked one
            for (op in list.iterator()) {
                if (op.seltedFlag) {
                    op.seltedFlag = false
                }
            }
            list[position].seltedFlag = true
        } else if (optionsAdapter.selType == 9) {
            // Multiple choice: toggle the clicked one
            list[position].seltedFlag = !list[position].seltedFlag
        }
        // Redraws the whole option list, since a single-choice click can change any row.
        adapter.notifyDataSetChanged()
    }

    /**
     * Called for child clicks in the option lists; it shows the same short toast whatever was
     * tapped.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ToastUtils.showShort("111")
    }
}
