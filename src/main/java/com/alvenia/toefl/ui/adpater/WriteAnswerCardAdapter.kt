/*
 * Lists submitted writing records as cards showing answer duration, commit time and answer text.
 * Tapping a card's detail view opens WriteInfoActivity with that record and a title. The title is
 * read from the hosting activity whenever a holder is created, so it is filled only when the
 * context is WriteActivity or XuShuWriteActivity. setData copies the records into the adapter's
 * own list and redraws everything.
 */
package com.alvenia.toefl.ui.adpater

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.bean.jijing.WriteRecordList
import com.alvenia.toefl.ui.customizeView.WriteAnswerCard
import com.alvenia.toefl.ui.page.XuShuWriteActivity
import com.alvenia.toefl.ui.page.jijing.WriteActivity
import com.alvenia.toefl.ui.page.jijing.WriteInfoActivity
import com.alvenia.toefl.utils.MyStringUtil

class WriteAnswerCardAdapter : RecyclerView.Adapter<WriteAnswerCardAdapter.ViewHolder>() {

    class ViewHolder(itemView: WriteAnswerCard) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    val list: ArrayList<WriteRecordList> = ArrayList()
    private var titleName = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WriteAnswerCardAdapter.ViewHolder {
        // This runs on every holder creation; any other context leaves the previous title, which
        // starts empty.
        if (parent.context is WriteActivity) {
            titleName = (parent.context as WriteActivity).getTitleName()
        } else if (parent.context is XuShuWriteActivity) {
            titleName = (parent.context as XuShuWriteActivity).getTitleName()
        }
        return ViewHolder(WriteAnswerCard(parent.context))
    }

    override fun onBindViewHolder(holder: WriteAnswerCardAdapter.ViewHolder, position: Int) {
        val data = list[position]
        holder.view.answerTime.text = MyStringUtil.parseDuration(data.answerTime.toLong())
        holder.view.commitTime.text = data.cTime()
        holder.view.content.text = data.answer
        holder.view.detailed.setOnClickListener {
            val context = holder.itemView.context
            context.startActivity(Intent(context, WriteInfoActivity::class.java).apply {
                // The record is read from the list when the tap happens, at the position captured
                // by this bind; putExtra here needs WriteRecordList to be Parcelable or
                // Serializable.
                putExtra("WriteRecordList", list[position])
                putExtra("title", titleName)
            })
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The list is cleared and refilled rather than replaced, so later changes to the array passed
     * in do not reach the adapter.
     */
    fun setData(array: ArrayList<WriteRecordList>) {
        list.clear()
        list.addAll(array)
        notifyDataSetChanged()
    }
}
