/*
 * Renders topic labels and highlights only the row whose layout position equals selPostion, using
 * accent text, a white background and a visible line. Every other row gets dark text, a
 * transparent background and a hidden line. setSelection stores a new index and rebinds the whole
 * list.
 */
package com.alvenia.toefl.ui.fragments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.TopicListBean

class TopicMenuAdapter(private val fragment:TopicsFragment,res:Int,data:ArrayList<TopicListBean>): BaseQuickAdapter<TopicListBean, BaseViewHolder>(res,data) {
    /**
     * Starts at 0, so the first row is highlighted. An index outside the list highlights nothing.
     */
    var selPostion = 0
    override fun convert(holder: BaseViewHolder, item: TopicListBean) {
        holder.setText(R.id.tvTopicName,item.labelName)
        if (selPostion == holder.layoutPosition){
            holder.setTextColor(R.id.tvTopicName,fragment.resources.getColor(R.color.c_00cccf))
            holder.itemView.setBackgroundColor(fragment.resources.getColor(R.color.white))
            holder.setVisible(R.id.v_line,true)
        }else{
            holder.setTextColor(R.id.tvTopicName,fragment.resources.getColor(R.color.c_141623))
            holder.itemView.setBackgroundColor(fragment.resources.getColor(R.color.transparent))
            holder.setVisible(R.id.v_line,false)
        }
    }

    fun setSelection(selIndex:Int){
        selPostion = selIndex
        // A full refresh is needed so the previously highlighted row is rebound with the
        // unselected style.
        notifyDataSetChanged()

    }
}
