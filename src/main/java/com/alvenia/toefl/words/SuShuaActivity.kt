/*
 * Builds its layout in code, loads a round from SuShuaViewModel and redraws whenever either the
 * word list or the index changes. The next button asks the view model to submit and advance; once
 * the index runs past the list, show closes the screen. The word shown is also handed to the
 * WordsViewModel that the choice view is given.
 */
package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseVmActivity

/**
 * Quick brush (extras type, bookId, pageSize): each word with its meanings to pick from, then the
 * next word; the round closes after its last word.
 */
class SuShuaActivity : BaseVmActivity<SuShuaViewModel>() {
    private val wordsViewModel: WordsViewModel by viewModels()
    private val root by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(40, 40, 40, 40) } }
    private val progress by lazy { TextView(this) }
    private val head by lazy { TextView(this).apply { textSize = 32f } }
    private val choices by lazy { SingleChoiceView(this) }
    private val next by lazy { TextView(this).apply { text = "下一个"; textSize = 16f; setPadding(0, 40, 0, 40) } }

    override fun layoutView(): View = root

    override fun initView(savedInstanceState: Bundle?) {
        listOf(progress, head, choices, next).forEach { root.addView(it) }
        choices.setViewModel(wordsViewModel)
    }

    override fun initData() {
        // Missing extras default to type "1" and 10 words.
        mViewModel.load(intent.getStringExtra("type") ?: "1", intent.getIntExtra("pageSize", 10))
    }

    override fun initLister() {
        mViewModel.words.observe(this) { show() }
        mViewModel.index.observe(this) { show() }
        next.setOnClickListener { mViewModel.next() }
    }

    private fun show() {
        // Both observers call show, so it runs when the list arrives and again on each index step;
        // before the list arrives it returns early.
        val words = mViewModel.words.value ?: return
        val i = mViewModel.index.value ?: 0
        val word = words.getOrNull(i)
        // An empty list ends the round at once, as does the index moving past the last word.
        if (word == null) {
            showToast("本组速刷完成")
            finish()
            return
        }
        wordsViewModel.current = word
        progress.text = "${i + 1}/${words.size}"
        head.text = word.wordHead
        choices.setData(word.twordOptions)
    }
}
