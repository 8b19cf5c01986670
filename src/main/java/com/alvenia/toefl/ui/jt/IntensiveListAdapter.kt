/*
 * Renders one flat list that mixes category headings and materials, telling them apart by each
 * item's type. getItemViewType returns the type's ordinal, and onCreateViewHolder builds a plain
 * TextView for TITLE and inflates the item layout otherwise. onBindViewHolder then fills whichever
 * holder it got. setData replaces the whole list and redraws every row.
 */
package com.alvenia.toefl.ui.jt

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.Children

/**
 * The intensive-listening list: a TITLE row per category and a VIEW row per material; a tap on a
 * material hands it to onItemClick.
 */
class IntensiveListAdapter(private val onItemClick: (Children) -> Unit) : RecyclerView.Adapter<IntensiveListAdapter.ViewHolder>() {
    enum class ViewType { TITLE, VIEW }

    class ViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)

    private val list = ArrayList<Children>()

    fun setData(data: List<Children>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Children.type is this ViewType, so the ordinal (TITLE 0, VIEW 1) is the value
     * onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int) = list[position].type.ordinal

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        if (viewType == ViewType.TITLE.ordinal) TextView(parent.context).apply {
            textSize = 16f
            setPadding(40, 32, 40, 8)
        } else LayoutInflater.from(parent.context).inflate(R.layout.item_jingting, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        if (item.type == ViewType.TITLE) {
            (holder.itemView as TextView).text = item.name
            // Heading rows get no click listener, so only material rows ever call onItemClick.
            return
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.describe
        holder.itemView.findViewById<TextView>(R.id.tv_num).text = "${item.learningNum}人在学"
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
