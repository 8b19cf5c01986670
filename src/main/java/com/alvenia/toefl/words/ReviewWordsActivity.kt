package com.alvenia.toefl.words

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityReviewWordsBinding
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.ReviewWordsResp
import kotlinx.coroutines.launch

/**
 * Reviews the set the old word home stored in Room (BigPojoDataHolder "reviewWords"): each word is
 * marked known or not in Room, and the known ones are saved to the server when the set ends.
 */
class ReviewWordsActivity : BaseVmActivity<WordsReviewViewModel>() {
    private val viewBinding by lazy { ActivityReviewWordsBinding.inflate(layoutInflater) }
    private val summary: SummaryViewModel by lazy { androidx.lifecycle.ViewModelProvider(this)[SummaryViewModel::class.java] }
    private lateinit var set: ReviewWordsResp
    private val known = ArrayList<Long>()
    private var index = 0

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // After the process is recreated the holder is empty, and there is nothing to review.
        set = BigPojoDataHolder.getInstance().getData("reviewWords") as ReviewWordsResp? ?: return finish()
        viewBinding.bcToolbar.toolbarTitle.text = "复习"
        val buttons = LinearLayout(this)
        listOf("认识" to 1, "不认识" to 0).forEach { (label, flag) ->
            buttons.addView(TextView(this).apply {
                text = label
                setPadding(48, 32, 48, 32)
                setOnClickListener { mark(flag) }
            })
        }
        viewBinding.flBcContent.addView(buttons)
        show()
    }

    override fun initLister() {
        viewBinding.bcToolbar.llToobarBack.setOnClickListener { finish() }
    }

    private fun word(): BWordBean? = set.list?.getOrNull(index)

    private fun show() {
        val word = word() ?: return
        viewBinding.tvWordsName.text = word.wordHead
        viewBinding.tvPhone.text = word.usphone
    }

    private fun mark(flag: Int) {
        val word = word() ?: return
        lifecycleScope.launch {
            mViewModel.updateBWordKownFlag(flag, word.wordId, set.key, MyCacheUtil.userId)
            if (flag == 1) known.add(word.wordId)
            index++
            if (word() != null) show() else {
                summary.reviewsave(set.serverKey, word.bookId, known)
                showToast("本组复习完成")
                finish()
            }
        }
    }
}
