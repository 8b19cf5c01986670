/*
 * Builds a mode row and a word list in code, asks SuiShenTingViewModel for the book's words from
 * the intent extras, and binds each posted list to PagingAdapter. Tapping a word's play control
 * sets the view model's current position, which reaches the adapter through its observer, and
 * starts playback from that position.
 */
package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.base.BaseVmActivity

/**
 * Listen-along: the chosen words of a book (extras bookId, mtype, pageSize, sortType, wordIds) in a
 * list; a tapped word plays with its meaning and sentence, then the next, as the chosen mode says.
 */
class SuiShenTingActivity : BaseVmActivity<SuiShenTingViewModel>() {
    private val adapter = PagingAdapter()
    private val root by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }

    override fun layoutView(): View = root

    override fun initView(savedInstanceState: Bundle?) {
        val modes = LinearLayout(this)
        listOf("深度学习", "跑步模式", "听写模式").forEachIndexed { i, name ->
            modes.addView(TextView(this).apply {
                text = name
                setPadding(32, 24, 32, 24)
                // The mode is passed as its index text: "0", "1" or "2" in the order of the
                // labels.
                setOnClickListener { mViewModel.setMode(i.toString()) }
            })
        }
        root.addView(modes)
        root.addView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
    }

    override fun initData() {
        // Missing string extras become empty strings; mtype defaults to 0 and pageSize to 10.
        mViewModel.getDefaultData(
            intent.getStringExtra("bookId") ?: "", 1, intent.getIntExtra("mtype", 0), intent.getIntExtra("pageSize", 10),
            intent.getStringExtra("wordIds") ?: "", intent.getStringExtra("sortType") ?: ""
        )
    }

    override fun initLister() {
        mViewModel.dataList.observe(this) { adapter.bindData(it) }
        mViewModel.currentPosition.observe(this) { adapter.changeItemStatues(it) }
        adapter.setPlayClickListener(object : PagingAdapter.Click {
            override fun onPlayClick(position: Int) {
                // Setting the position first updates the adapter's row state through the observer
                // above before playback starts.
                mViewModel.currentPosition.value = position
                mViewModel.playMusic(position)
            }
        })
    }
}
