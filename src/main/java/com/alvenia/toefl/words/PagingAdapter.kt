/*
 * Shows words as SuiShenTingListView rows with the word head and first translation. Supports
 * replacing, prepending and appending pages, highlights one selected word, and reports row clicks
 * by position to a Click listener.
 */
package com.alvenia.toefl.words

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvenia.toefl.R
import com.alvenia.toefl.words.bean.WordPreviewListenListVo

class PagingAdapter : RecyclerView.Adapter<PagingAdapter.ItemViewHolder>() {
    var mList: ArrayList<WordPreviewListenListVo> = ArrayList()

    class ItemViewHolder(val view: SuiShenTingListView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val view = SuiShenTingListView(context)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun bindData(list: List<WordPreviewListenListVo>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Notifies only the inserted range, so existing rows shift down by list.size without a full
     * rebind.
     */
    fun preData(list: List<WordPreviewListenListVo>) {
        mList.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    fun nextData(list: List<WordPreviewListenListVo>) {
        // The old size is captured before appending because it is the first new index; e.g. 10
        // items plus 5 new ones insert at 10 to 14.
        val size = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(size, list.size)
    }

    lateinit var mClick: Click

    fun setPlayClickListener(mClick: Click) {
        this.mClick = mClick
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vo = mList[position]
        if (vo.isSelect) {
            holder.view.word.setTextColor(holder.itemView.context.getColor(R.color.main_home_text_color))
        } else {
            holder.view.word.setTextColor(holder.itemView.context.getColor(R.color.black))
        }
        holder.view.word.text = vo.wordHead
        if (vo.trans != null) {
            holder.view.wordTranslation.text = vo.trans!![0].tranCn
        }
        holder.itemView.setOnClickListener {
            // Read at click time rather than using position, so the index stays correct after
            // pages are prepended; clicks before setPlayClickListener or on a removed row are
            // ignored.
            val current = holder.adapterPosition
            if (::mClick.isInitialized && current != RecyclerView.NO_POSITION) {
                mClick.onPlayClick(current)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // Non-empty payloads only recolor the word; an empty list falls back to the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (mList[position].isSelect) {
                holder.view.word.setTextColor(holder.itemView.context.getColor(R.color.main_home_text_color))
            } else {
                holder.view.word.setTextColor(holder.itemView.context.getColor(R.color.black))
            }
        }
    }

    /**
     * Clears every selection and marks one; an out-of-range position is swallowed, leaving nothing
     * selected, and all rows are then rebound without payloads.
     */
    fun changeItemStatues(position: Int) {
        mList.forEach {
            it.isSelect = false
        }
        try {
            mList[position].isSelect = true
        } catch (e: Exception) {
        }
        notifyDataSetChanged()
    }

    interface Click {
        fun onPlayClick(position: Int)
    }

}
