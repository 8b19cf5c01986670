/*
 * Walks the long-sentence practice from the list: the sentence's own question, its analysis, the
 * video page, and two pair questions (one answered wrong, one right). It then returns to the list,
 * which reloads from the server and must mark the sentence done and last practised. Answers are
 * checked on the analysis views as (correct, user) pairs, so one assertion covers both fields.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.bean.LongDiffPracticeExampleListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alvenia.toefl.R
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.AnalysisQuestionActivity
import com.alvenia.toefl.ui.page.AnalysisQuestionPairActivity
import com.alvenia.toefl.ui.page.LongDifficultListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LongSentenceTest {
    @Test
    fun sentenceAndItsPairQuestionsAreAnsweredAndTheListMarksItDone() {
        server.StubServer.start()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), LongDifficultListActivity::class.java))
        s.pause(300)
        s.click("The book that I borrowed is overdue.")
        s.pause(300)
        s.click("the book")
        s.click("提交答案")
        val analysis = (s.activity as AnalysisQuestionActivity).view.analysisView.analysis
        // Picking "the book" is option B, which is also the correct answer, so both fields read
        // "B".
        assertEquals("B" to "B", analysis.trueAnswer.text.toString() to analysis.userAnswer.text.toString())
        s.click("查看视频讲解")
        s.pause(300)
        s.click("配套练习")
        // First pair question answered wrong, the second one right.
        s.click("you")
        s.click("提交答案")
        val pair = (s.activity as AnalysisQuestionPairActivity).view.analysisView.analysis
        // "you" is option A while B is correct. The pair shows the wrong pick next to the right
        // answer.
        assertEquals("B" to "A", pair.trueAnswer.text.toString() to pair.userAnswer.text.toString())
        s.click("下一题")
        s.click("the city")
        s.click("提交答案")
        s.click("返回列表")
        // The list reloads after returning, and the pause gives the request time to finish before
        // the adapter's data is read.
        s.pause(500)
        assertTrue(s.activity is LongDifficultListActivity)
        // The answers reached the server: the reloaded list marks the sentence done, and the row
        // shows that it was the last one practised.
        val list = s.activity.findViewById<RecyclerView>(R.id.rvdf).adapter as BaseQuickAdapter<*, *>
        // `flag` "1" on the first bean is the done mark the reloaded list is expected to carry.
        assertEquals("1", (list.data[0] as LongDiffPracticeExampleListBean).flag)
        assertTrue("上次练习" in s.texts())
    }
}
