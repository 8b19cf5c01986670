/*
 * Shows a list of AnalysisQuestionBean entries as lettered answer rows built from
 * AnalysisQuestionItemView. setData copies the caller's entries into the adapter's own list and
 * redraws everything. Each bind then takes the letter from the position and styles the row from
 * the entry's ItemColor, whose drawable becomes the row background.
 */
package com.alvenia.toefl.ui.adpater

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.AnalysisQuestionBean
import com.alvenia.toefl.ui.customizeView.AnalysisQuestionItemView

class AnalysisQuestionAdapter : RecyclerView.Adapter<AnalysisQuestionAdapter.ViewHolder>() {
    private val list = ArrayList<AnalysisQuestionBean>()
    class ViewHolder(val view: AnalysisQuestionItemView) : RecyclerView.ViewHolder(view){
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AnalysisQuestionItemView(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Option letter: A, B, C, ...
        holder.view.option.text = ('A'.code+position).toChar().toString()
        holder.view.question.text = list[position].question
        // RED and GREEN rows get white text and a white divider on their colored background. Both
        // branches set every color because a recycled holder keeps the previous row's styling.
        if (list[position].itemColor != ItemColor.DEFAULT){
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
        } else {
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.black))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.text_gray))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_gray))
        }
        holder.view.background = AppCompatResources.getDrawable(holder.itemView.context,list[position].itemColor.color)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<AnalysisQuestionBean>){
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * Pairs each row state with a background drawable and an optional icon; DEFAULT has no icon.
     */
    enum class ItemColor(val color:Int,val image:Int?){
        RED(R.drawable.question_view_item_red,R.mipmap.icon_analysis_error),
        GREEN(R.drawable.question_view_item_green,R.mipmap.icon_analysis_exactness),
        DEFAULT(R.drawable.question_view_item,null)
    }
}
