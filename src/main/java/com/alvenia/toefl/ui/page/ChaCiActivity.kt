/*
 * Searches the offline dictionary as the user types and lists the matching words with their short
 * Chinese meanings. Every text change trims the input. An empty result clears the list; otherwise
 * the view model is asked for matches. The view model's LiveData then replaces the adapter's list.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.room.entity.Word
import com.alvenia.toefl.ui.viewmodel.ChaCiViewModel

/**
 * Word lookup: each change of the typed text lists the offline dictionary's words that begin with
 * it.
 */
class ChaCiActivity : BaseVmActivity<ChaCiViewModel>() {
    private val mAdapter = object : BaseQuickAdapter<Word, BaseViewHolder>(R.layout.item_word_search) {
        override fun convert(holder: BaseViewHolder, item: Word) {
            holder.setText(R.id.tv_word, item.head)
            holder.setText(R.id.tv_brefCn, item.brefCn)
        }
    }

    override fun layoutView(): View = layoutInflater.inflate(R.layout.activity_cha_ci, null)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rv_words_list).adapter = mAdapter
        // setList replaces the whole list on each emission, so only the latest answered search is
        // shown.
        mViewModel.wordSearchBeanData.observe(this) { mAdapter.setList(it) }
    }

    override fun initLister() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener { finish() }
        findViewById<EditText>(R.id.ed_search).doAfterTextChanged {
            val key = it.toString().trim()
            // An empty key clears the list locally, so no lookup is requested for it.
            if (key.isEmpty()) mAdapter.setList(null) else mViewModel.getWordSearchBean(key, false)
        }
    }
}
