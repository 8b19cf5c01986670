/*
 * Drives a list of answer options where the user may select up to a limit. setData stores the
 * options and derives that limit from how many are marked correct. Each tap toggles isSelect,
 * keeps currentSelect as a running count, redraws only that row through a payload, and reports to
 * completeListener whether the limit is reached. getAnswer then turns the selections into
 * AnswerBean entries plus a flag for an all-correct answer.
 */
package com.alvenia.toefl.ui.page.mnks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.htmlText

class MultipleChoiceQuestionAdapter :
    RecyclerView.Adapter<MultipleChoiceQuestionAdapter.ViewHolder>() {

    private var maxSelectNum = 2 //选中个数
    private var currentSelect = 0 //当前选中个数

    private var list = arrayListOf<MReadOption>()

    class ViewHolder(itemView: MQuestionItemView) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    var completeListener: CompleteListener? = null

    interface CompleteListener {
        fun isFull(boolean: Boolean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MQuestionItemView(parent.context))

    /**
     * A full bind sets only the texts and the click handler; selection colours are applied only by
     * the payload overload below.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val allOption = list[position]
        holder.view.option.htmlText(allOption.option)
        holder.view.question.htmlText(allOption.optionContent.delHtml())

        holder.view.setOnClickListener {
            // Below the limit a tap toggles the row. At the limit only a selected row can be
            // tapped off, so the count never exceeds maxSelectNum. With a limit of 2 and A and B
            // selected, tapping C does nothing, while tapping A deselects it and the count drops
            // to 1.
            if (currentSelect < maxSelectNum) {
                list[position].isSelect = !list[position].isSelect
                if (list[position].isSelect) currentSelect++ else currentSelect--
                notifyItemChanged(position, 1)
            } else {
                if (list[position].isSelect) {
                    list[position].isSelect = !list[position].isSelect
                    currentSelect--
                    notifyItemChanged(position, 1)
                }
            }

            // 回调完成状态
            val isFill = currentSelect == maxSelectNum
            // The listener is called after every tap, even a blocked one that changed nothing.
            completeListener?.isFull(isFill)
        }
    }

    // 局部刷新
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            if (list[position].isSelect) {
                holder.view.background =
                    holder.itemView.context.getDrawable(R.drawable.question_view_item_select)
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
            } else {
                holder.view.background =
                    holder.itemView.context.getDrawable(R.drawable.question_view_item)
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.text_black))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.black))
            }

        }


    }

    override fun getItemCount(): Int {
        return list.size;
    }

    fun setData(list: ArrayList<MReadOption>) {
        // With 4 options of which 2 are correct, the limit is 2. With 4 options and none marked
        // correct, it falls back to 4.
        maxSelectNum = list.count { it.isTrue == true }.takeIf { it > 0 } ?: list.size
        this.list.clear()
        this.list.addAll(list)
    }

    /**
     * 获取答案，返回是否全对
     */
    fun getAnswer(articleId: Int): Pair<ArrayList<AnswerBean>, Boolean> {
        // Selections are capped at maxSelectNum and all counts only correct selections, so all
        // equals maxSelectNum only when the limit is filled entirely with correct options.
        var all = 0
        val answerBo = arrayListOf<AnswerBean>()
        list.forEachIndexed { index, allOption ->
            if (allOption.isSelect) {
                answerBo.add(
                    AnswerBean(
                        articleId,
                        ('A' + index).toString(),
                        allOption.isTrue ?: false,
                        allOption.option
                    )
                )
                if (allOption.isTrue == true) {
                    all++
                }
            }
        }
        // 判断是否全对
        val allTrue = all == maxSelectNum

        if (answerBo.isEmpty()) {
            // With nothing selected, one placeholder answer is returned with an empty letter and
            // false, carrying the first option's text.
            answerBo.add(AnswerBean(articleId,"",false,list[0].option))
        }
        return Pair(answerBo, allTrue)
    }

    /**
     * 设置选中个数
     */
    fun setMaxSelectNum(num: Int) {
        this.maxSelectNum = num
    }

}
