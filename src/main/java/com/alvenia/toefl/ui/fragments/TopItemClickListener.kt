package com.alvenia.toefl.ui.fragments

import android.content.Intent
import com.alvenia.toefl.ui.page.XlxWrongQuestionsActivity
import com.alvenia.toefl.utils.MyCacheUtil

/**
 * A tap on a record of the Mine tab's top view: the first, 错题本, opens the wrong-question book;
 * the others open what the card at that position opens.
 */
class TopItemClickListener(private val fragment: MineFragment) : (Int) -> Unit {
    override fun invoke(position: Int) =
        if (position == 0 && MyCacheUtil.alreadyLogin()) {
            fragment.startActivity(Intent(fragment.requireContext(), XlxWrongQuestionsActivity::class.java))
        } else {
            fragment.onCardItemOnclick(position)
        }
}
