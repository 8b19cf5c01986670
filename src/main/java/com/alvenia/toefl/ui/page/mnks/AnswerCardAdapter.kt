/*
 * Renders an answer-card grid from a list of Bean items, each either a section heading or a
 * numbered question cell. setData replaces the whole list and refreshes everything;
 * getItemViewType reads each Bean's type code, onCreateViewHolder builds an AnswerCardTitle or a
 * plain TextView for it, and onBindViewHolder styles the view from the Bean. getSpan lets a grid
 * layout give headings a full row. Tapping a cell passes that Bean's question index to the
 * registered OnAnswerClick.
 */
package com.alvenia.toefl.ui.page.mnks

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.getDp

class AnswerCardAdapter : RecyclerView.Adapter<AnswerCardAdapter.ViewHolder>() {

    /**
     * position is a zero-based question index, shown as position + 1 and passed on click; isSelect
     * picks the blue or white cell style; isShowTag only has an effect on a heading at adapter
     * position 0; title is read only for TITLE rows.
     */
    data class Bean(
        val position: Int,
        val type: Type,
        var isSelect: Boolean = false,
        var isShowTag: Boolean = false,
        var title: String = ""
    )

    /**
     * setData is the only thing that changes the contents; it copies the caller's items into this
     * list.
     */
    private val list = ArrayList<Bean>()

    /**
     * Null until setAnswerClickListener is called, so earlier taps do nothing because of the safe
     * call.
     */
    private var onAnswerClick: OnAnswerClick? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Any view-type code other than TITLE's gets a TextView.
         */
        val view = if (viewType == Type.TITLE.type) {
            AnswerCardTitle(parent.context)
        } else {
            TextView(parent.context)
        }
        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == Type.TITLE.type) {
            (holder.itemView as AnswerCardTitle).let {
                it.title.text = list[position].title
                // Only the first heading can show the legend, and only if its Bean asks for it.
                // Every other heading is forced hidden so a recycled view never keeps the legend.
                if (position == 0) {
                    it.hideBlock(list[position].isShowTag)
                } else {
                    it.hideBlock(false)
                }
            }
        } else if (type == Type.VIEW.type) {
            (holder.itemView as TextView).let {

                // The bare TextView has no layout params of its own, so each bind sets a 38dp
                // square with a 20dp gap below it.
                it.layoutParams = ViewGroup.MarginLayoutParams(getDp(38), getDp(38)).apply {
                    setMargins(0, 0, 0, getDp(20))
                }

                // Both branches set the background and the text colour, so a recycled cell never
                // keeps the other state's look.
                if (list[position].isSelect) {
                    it.background =
                        AppCompatResources.getDrawable(holder.itemView.context, R.drawable.block_blue_14)
                    it.setTextColor(holder.itemView.context.getColor(R.color.white))
                } else {
                    it.setTextColor(holder.itemView.context.getColor(R.color.black))
                    it.background =
                        AppCompatResources.getDrawable(holder.itemView.context, R.drawable.block_white_14)
                }

                it.gravity = Gravity.CENTER
                it.textSize = 14F
                // For example, Bean position 0 is labelled "1".
                it.text = (list[position].position + 1).toString()

                // Looks up the Bean at click time using the adapter position captured during bind,
                // and reports the Bean's own position rather than the adapter index.
                holder.itemView.setOnClickListener {
                    onAnswerClick?.onClick(list[position].position)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type.type
    }

    fun setAnswerClickListener(onAnswerClick: OnAnswerClick) {
        this.onAnswerClick = onAnswerClick
    }

    fun setData(list: List<Bean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Column widths for a 5-column grid. A heading fills the whole row, so each section starts on
     * a new line. With six cells after a heading, they wrap into one row of 5 and one row of 1.
     */
    fun getSpan(position: Int): Int {
        return when (list[position].type) {
            Type.TITLE -> {
                5
            }
            Type.VIEW -> {
                1
            }
        }
    }

    /**
     * The int is the view-type code returned by getItemViewType and checked in onCreateViewHolder
     * and onBindViewHolder.
     */
    enum class Type(val type: Int) {
        TITLE(0),
        VIEW(1)
    }

   /**
    * Declared as a fun interface so callers can pass a lambda.
    */
   fun interface OnAnswerClick {
        fun onClick(position: Int)
    }

}
