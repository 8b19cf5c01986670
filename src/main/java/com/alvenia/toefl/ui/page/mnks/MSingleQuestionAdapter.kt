/*
 * Lists the options of one single-choice question and keeps the selection in each option's
 * isSelect flag. A tap marks its row, clears the previously selected row, and refreshes both with
 * a payload so that only their colours change. setData keeps the caller's list rather than a copy,
 * so the flags are visible to whoever owns the options. getAnswer turns the selected row's index
 * into a letter and reports whether that option is correct.
 */
package com.alvenia.toefl.ui.page.mnks

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.htmlText

class MSingleQuestionAdapter : RecyclerView.Adapter<MSingleQuestionAdapter.ViewHolder>() {
    /**
     * Index of the last selected row. It starts at 0, so the first tap also clears isSelect on the
     * first option.
     */
    var oldSelectPosition = 0
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(answer: String)
    }

    class ViewHolder(itemView: NewNewQuestionItemView) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.option.htmlText(list[position].option)
        holder.view.question.htmlText(delHtml(list[position].optionContent))
        // Moves the selection from the stored old index to this row, then passes the row's
        // displayed option label to the listener.
        holder.view.setOnClickListener { view: View ->
            list[oldSelectPosition].isSelect = false
            list[position].isSelect = true
            // The non-null payload sends both updates down the partial bind path below, which only
            // restyles each row.
            notifyItemChanged(position, 1)
            notifyItemChanged(oldSelectPosition, 1)
            oldSelectPosition = position
            this.onClickListener?.onClick(holder.view.option.text.toString())

        }

        if (list[position].isSelect) {
            holder.view.background =
                AppCompatResources.getDrawable(
                    holder.itemView.context,
                    R.drawable.question_view_item_select
                )
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))

        } else {
            holder.view.background =
                AppCompatResources.getDrawable(
                    holder.itemView.context,
                    R.drawable.question_view_item
                )
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.text_black))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.black))

        }

    }

    fun setOnClick(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }


    /**
     * With no payload, this falls back to the full bind above. With any payload, it only swaps the
     * background and text colours for the selected or unselected state.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            if (list[position].isSelect) {
                holder.view.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.question_view_item_select
                    )
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))

            } else {

                holder.view.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.question_view_item
                    )
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.text_black))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.black))

            }

        }
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = NewNewQuestionItemView(parent.context)
        return ViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<MReadOption>) {
        // Stores the caller's list itself, so the isSelect flags set here land on shared
        // MReadOption objects.
        this.list = list
        notifyDataSetChanged()
    }

    private var list = ArrayList<MReadOption>()

    /**
     * Derives the letter from the row index, not from the option text: index 2 gives 'A'.code + 2,
     * which is 'C'. With no selection, both parts are empty; with several selections, the last one
     * wins. The second part is "1" when the selected option is correct and "0" otherwise.
     */
    fun getAnswer(): Pair<String, String> {
        var answer = ""
        var select = ""
        list.forEachIndexed { index, it ->
            if (it.isSelect) {
                answer = ('A'.code + index).toChar().toString()
                select = if (it.isTrue) "1" else "0"
            }
        }
        return Pair(answer, select)
    }

}
