/*
 * Lists the user's earlier answers, which arrive as a parcelable list in the "list" extra. Each
 * row shows the answer text and its creation time. Tapping a row opens ViewWritingInputActivity
 * with that single answer as the "answer" extra.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.UserAnswer
import com.alvenia.toefl.ui.customizeView.AnswerCardItemView
import com.alvenia.toefl.ui.view.AnswerListView

class AnswerListActivity : BaseActivity() {


    val view by lazy {
        AnswerListView(this)
    }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {


        // The extra is copied into a list that is never null, so a missing extra gives an empty
        // list and an empty RecyclerView.
        val list = ArrayList<UserAnswer>()
        val list2 = intent.getParcelableArrayListExtra<UserAnswer>("list")
        list2?.let {
            list.addAll(it)
        }

        view.recycler.adapter = AnswerAdapter(list)
        view.recycler.layoutManager = LinearLayoutManager(this)
        view.recycler.background = getDrawable(R.drawable.bg_comm_white)

    }

    /**
     * The list is given once at construction and no notify method is called, so the rows reflect
     * the list as it was when the screen opened.
     */
    class AnswerAdapter(val list: List<UserAnswer>) :
        RecyclerView.Adapter<AnswerAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Each row is built in code as an AnswerItem view rather than inflated from XML.
            val item = AnswerCardItemView.AnswerItem(parent.context)
            return ViewHolder(item)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = list[position]
            holder.answerItem.content.text = bean.answer
            holder.answerItem.time.text = bean.createTime

            // The listener is set again on every bind, so a recycled holder always opens the bean
            // for its current position.
            holder.answerItem.setOnClickListener {
                val context = holder.itemView.context
                val intent = Intent(holder.answerItem.context, ViewWritingInputActivity::class.java)
                intent.putExtra("answer", bean)
                context.startActivity(intent)
            }


        }

        class ViewHolder(val answerItem: AnswerCardItemView.AnswerItem) : RecyclerView.ViewHolder(answerItem)
    }

}
