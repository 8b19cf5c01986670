/*
 * Composables for an AI speaking report, each of which observes the same record LiveData on
 * AISpokenViewModel. Each one draws nothing until that LiveData has a value, and each recomposes
 * on its own when the value changes. TopPingFenInfo derives a band from three of the record's
 * scores. XiangQing and TiSheng show suggestion lists through the private Suggestions.
 * PingGuScreen stacks XiangQing and TiSheng in one scrolling column.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.jijing.SuggestionBean
import com.alvenia.toefl.ui.viewmodel.AISpokenViewModel
import com.alvenia.toefl.utils.MyStringUtil

/** The report's head: the three AI scores (0–4) and the band they give. */
@Composable
fun TopPingFenInfo(viewModel: AISpokenViewModel) {
    // Until the record arrives, the head emits nothing.
    val bean = viewModel.mGetRecordInfoBean.observeAsState().value ?: return
    // The band does not come from the record. The three scores are averaged by
    // calculateAverageScore, and the average is mapped to a band by getFinalScoreBinarySearch.
    val band = MyStringUtil.getFinalScoreBinarySearch(
        MyStringUtil.calculateAverageScore(bean.diversityScore, bean.grammarScore, bean.subjectScore)
    )
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("口语得分：$band", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Row {
            Text("丰富度 ${bean.diversityScore}  ", fontSize = 13.sp)
            Text("语法 ${bean.grammarScore}  ", fontSize = 13.sp)
            Text("主题 ${bean.subjectScore}", fontSize = 13.sp)
        }
    }
}

/** The grading details: the pronunciation scores and the AI's topic expansion. */
@Composable
fun XiangQing(viewModel: AISpokenViewModel) {
    val bean = viewModel.mGetRecordInfoBean.observeAsState().value ?: return
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // The four pronunciation scores are shown on one line exactly as stored.
        Text("发音 ${bean.pronunciationScore}  流利度 ${bean.fluencyScore}  语调 ${bean.intonationScore}  语速 ${bean.speedSpeechScore}", fontSize = 14.sp)
        Suggestions(bean.getHuaTiZhanKai())
    }
}

/** The AI's overall evaluation and advice. */
@Composable
fun TiSheng(viewModel: AISpokenViewModel) {
    val bean = viewModel.mGetRecordInfoBean.observeAsState().value ?: return
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Suggestions(bean.getTiSheng())
    }
}

/**
 * The whole evaluation on one page: details, then advice. XiangQing and TiSheng don't scroll, as
 * their fragments (FragmentXqBinding) scroll them; this page scrolls itself.
 */
@Composable
fun PingGuScreen(viewModel: AISpokenViewModel) {
    // Only this column scrolls. XiangQing and TiSheng are measured here without a height limit, so
    // they must not add a vertical scroll of their own.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        XiangQing(viewModel)
        TiSheng(viewModel)
    }
}

@Composable
private fun Suggestions(list: List<SuggestionBean>) {
    // Each suggestion is drawn as a bold title followed by grey content. An empty list draws
    // nothing.
    list.forEach {
        Text(it.title, Modifier.padding(top = 12.dp), fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(it.content, fontSize = 14.sp, color = Color(0xFF717171))
    }
}
