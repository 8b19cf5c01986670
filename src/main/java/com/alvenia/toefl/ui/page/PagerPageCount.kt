/*
 * Returns the question list's size as the page count each time it is called.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.SubQuestion

private class PagerPageCount(private val questionList: List<SubQuestion>) : () -> Int {
    override fun invoke(): Int = questionList.size
}
