/*
 * Shows the answer options of one question as a list of rows, each row an AQuestionItemView built
 * in code. setData copies the caller's beans into the adapter's own list and redraws every row.
 * onBindViewHolder then fills each row's option and question text and picks light-on-colored or
 * dark-on-white styling from the bean's itemColor.
 */
package com.alvenia.toefl.ui.page.mnks

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.mnks.bean.AAnalysisQuestionBean
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.htmlText

class AnalysisQuestionAdapter : RecyclerView.Adapter<AnalysisQuestionAdapter.ViewHolder>() {
    private val list = arrayListOf<AAnalysisQuestionBean>()
    /**
     * Each constant's color holds a drawable resource id, not a color value; onBindViewHolder sets
     * it as the row background.
     */
    enum class ItemColor(val color: Int) {
        RED(R.drawable.question_view_item_red), GREEN(R.drawable.question_view_item_green), DEFAULT(R.drawable.question_view_item)
    }
    class ViewHolder(val view: AQuestionItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AQuestionItemView(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.option.htmlText(list[position].option.delHtml())
        holder.view.question.htmlText(list[position].question.delHtml())
        // Both branches set all three colors because rows are recycled: a row last bound as RED or
        // GREEN would keep white text unless a DEFAULT bind resets it to black.
        if (list[position].itemColor != ItemColor.DEFAULT) {
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
        } else {
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.black))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.black))
        }
        holder.view.background = AppCompatResources.getDrawable(holder.itemView.context, list[position].itemColor.color)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The copy is shallow, so later changes to the caller's list do not reach the rows until
     * setData is called again.
     */
    fun setData(list: ArrayList<AAnalysisQuestionBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
