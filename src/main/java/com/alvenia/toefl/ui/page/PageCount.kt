/*
 * Reports the pager's page count as the question list's current size.
 */
package com.alvenia.toefl.ui.page

import com.alvenia.toefl.bean.xlx.SubQuestion

private class PageCount(private val questionList: List<SubQuestion>) : () -> Int {

    override fun invoke(): Int = questionList.size
}
