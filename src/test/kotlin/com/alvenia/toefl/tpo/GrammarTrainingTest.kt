/*
 * Drives two grammar-training flows through the Compose screens. The first starts from the
 * sentence list, opens a parallel-structure sentence and walks its steps: a logic question where a
 * wrong pick only shows feedback, a component-matching step that stays until every phrase has a
 * part, and a closing note. The second test launches the training page directly with inline JSON,
 * to check that several phrases can share one grammar part. Progress is judged by which texts are
 * on screen, and the matching-step hint is the marker of that step.
 */
package com.alvenia.toefl.tpo

import android.content.Intent
import com.alvenia.toefl.Screen
import com.alvenia.toefl.ui.page.BljgActivity
import com.alvenia.toefl.ui.page.CljActivity
import com.alvenia.toefl.ui.page.LongTrainingActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GrammarTrainingTest {
    /**
     * This hint is visible only while the phrase-to-grammar-part matching step is shown. Its
     * presence or absence tells which step is current.
     */
    private val hint = "点击上方词组，然后在下方选择对应的语法成分"

    @Test
    fun parallelStructureIsCheckedStepByStep() {
        server.StubServer.start()
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), CljActivity::class.java))
        // Polls up to 20 times with 250 ms pauses, about 5 s in total, until the list reports one
        // sentence. The check is repeated after the loop so that a timeout fails the test.
        repeat(20) { if ("共 1 句" !in s.texts()) s.pause(250) }
        assertTrue("共 1 句" in s.texts())
        s.click("并列结构")
        assertTrue(s.activity is BljgActivity)
        // Same polling bound as above, waiting for the sentence row to load on the new page.
        repeat(20) { if ("Bees not only pollinate crops but also produce honey." !in s.texts()) s.pause(250) }
        s.click("Bees not only pollinate crops but also produce honey.")
        // A wrong pick shows its feedback and keeps the step.
        s.click("crops 和 honey")
        assertTrue("解析反馈" in s.texts())
        s.click("下一步")
        // After the wrong pick, "下一步" does not reach the matching step, so the hint must still be
        // absent.
        assertFalse(hint in s.texts())
        s.click("pollinate 和 produce")
        assertTrue("解析正确" in s.texts())
        s.click("下一步")
        assertTrue(hint in s.texts())
        // Each phrase takes its own grammar part; until all are matched the step stays.
        s.click("并列谓语二")
        s.click("下一步")
        assertTrue(hint in s.texts())
        s.click("主语"); s.click("并列谓语一"); s.click("并列谓语二")
        s.click("下一步")
        assertTrue("not only ... but also 连接两个并列谓语。" in s.texts())
        s.click("完成训练")
        assertTrue(s.activity is BljgActivity)
    }

    @Test
    fun phrasesThatShareAGrammarPartAreAllMatched() {
        // Two phrases ("Cats" and "dogs") map to the same part "主语". The part's chip must
        // therefore accept more than one phrase. Passing the JSON as an extra skips the server.
        val json = """{"content":"Cats and dogs play.","coachNotes":"两个主语共用一个谓语。","logicJudgment":{"stem":"谁在玩？",
            "correctAnswer":"A","options":[{"tag":"A","text":"cats 和 dogs","analysis":"两个主语。"}]},"componentDecompose":{"pairs":[
            {"sentence":"Cats","option":"主语"},{"sentence":"dogs","option":"主语"},{"sentence":"play","option":"谓语"}]}}"""
        val s = Screen(Intent(RuntimeEnvironment.getApplication(), LongTrainingActivity::class.java).putExtra("json", json))
        s.click("cats 和 dogs")
        s.click("下一步")
        // A matched phrase shows its part too; the part's own chip below is the last node with the text.
        for (part in listOf("主语", "主语", "谓语")) {
            @Suppress("UNCHECKED_CAST")
            val nodes = Screen::class.java.getDeclaredMethod("nodes").apply { isAccessible = true }.invoke(s) as List<SemanticsNode>
            // `last` picks the chip below rather than a matched phrase above. It throws if no node
            // has exactly that text.
            var n: SemanticsNode? = nodes.last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == part }
            // The text node itself may carry no click action, so the loop climbs to the nearest
            // ancestor that has one.
            while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n.config[SemanticsActions.OnClick].action!!.invoke()
            // Lets the composition settle before the next pass searches the nodes again, so newly
            // matched phrases are included.
            s.idle()
        }
        s.click("下一步")
        assertTrue("两个主语共用一个谓语。" in s.texts())
    }
}
