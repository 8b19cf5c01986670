package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.text.TextUtils
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.WordsHomeActivity
import com.alvenia.toefl.words.DictionarySelActivity

/**
 * The home's word entry: with a book in the plan the vocabulary home opens, otherwise the book
 * choice.
 */
class HomeWordCallback(private val fragment: HomeFragment_new) : MyHttpCallBack<WordHomeBean>() {
    override fun onSuccess(data: WordHomeBean, msg: String) {
        val target = if (TextUtils.isEmpty(data.bookId)) DictionarySelActivity::class.java else WordsHomeActivity::class.java
        fragment.startActivity(Intent(fragment.requireContext(), target))
    }

    override fun onFail(msg: String?) {
    }
}
