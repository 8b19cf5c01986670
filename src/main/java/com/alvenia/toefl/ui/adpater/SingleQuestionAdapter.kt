/*
 * Shows single-choice questions as rows lettered by position and tracks the chosen row through
 * oldSelectPosition. A tap moves the isSelect flag from the old row to the tapped one. It then
 * asks for rebinds of both rows with a payload, so the three-argument bind repaints only colors
 * and background. The listener gets the tapped row's letter. getAnswer later scans the list for
 * the flagged row and reports its letter together with "1" or "0" for whether it is correct.
 */
package com.alvenia.toefl.ui.adpater

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.SingleQuestionBean
import com.alvenia.toefl.ui.customizeView.NewQuestionItemView

class SingleQuestionAdapter :
    RecyclerView.Adapter<SingleQuestionAdapter.ViewHolder>() {
    class ViewHolder(itemView: NewQuestionItemView) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    private var list: ArrayList<SingleQuestionBean> = ArrayList()
    private var onClickListener: OnClickListener? = null
    /**
     * Starts at 0, so the first tap clears row 0's flag whichever row was tapped; setData does not
     * reset it.
     */
    var oldSelectPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleQuestionAdapter.ViewHolder {
        val view = NewQuestionItemView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position plus 65 is the character code of an upper-case letter: position 0 gives "A" and
        // position 2 gives "C".
        holder.view.option.text = (position + 65).toChar().toString()
        holder.view.question.text = list[position].question
        // The listener captures the position of this bind, so it is set again on each full bind.
        holder.view.setOnClickListener {
            // The old flag is cleared before the new one is set, so tapping the row that is
            // already selected clears and then sets the same flag, leaving it selected.
            list[oldSelectPosition].isSelect = false
            list[position].isSelect = true
            // The non-empty payload sends these rebinds to the payload branch, which skips
            // resetting the text and the listener.
            notifyItemChanged(position, 1)
            notifyItemChanged(oldSelectPosition, 1)
            oldSelectPosition = position
            // The listener receives the letter shown on the row, for example "C" for the third
            // row.
            onClickListener?.onClick(holder.view.option.text.toString())
        }
        // A full bind paints selection here too, so rows flagged before setData appear selected on
        // their first display.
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
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_gray))
        }
    }

    fun setOnClick(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, and the base class forwards it to the
        // two-argument onBindViewHolder.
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
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_gray))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Keeps the caller's list itself, not a copy, so the isSelect changes made by taps are seen
     * through the caller's list as well.
     */
    fun setData(list: ArrayList<SingleQuestionBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Returns two empty strings when no row is selected, and the last flagged row if several are
     * flagged; for example, a correct selected row at index 1 gives ("B", "1").
     */
    fun getAnswer():Pair<String,String> {
        var option = ""
        var result = ""
        list.forEachIndexed { index, singleQuestionBean ->
            if (singleQuestionBean.isSelect) {
                option = (index + 65).toChar().toString()
                result = if (singleQuestionBean.isTrue) "1" else "0"
            }
        }
        return Pair(option,result)
    }


    /**
     * Called with the letter of the tapped row.
     */
    interface OnClickListener {
        fun onClick(answer: String)
    }
}
