/*
 * Emits four WordLearningCard items into a FlowRow, all read from one WordHomeBean state: words
 * learned, words reviewed, study minutes and check-in days. An 11 dp spacer sits only between the
 * first and second cards and between the third and fourth, with none between the second and third.
 * The state's value must be non-null before this runs, because every card dereferences it with !!.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.ui.view.WordLearningCard

/** 学习汇总页面的四张数据卡片 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.SummarizeWordCards(wordHomeBeanResp: State<WordHomeBean?>) {
    // The unit "个" is passed positionally after the named arguments, so it must stay in the unit
    // parameter's position.
    WordLearningCard(
        iconId = R.mipmap.icon_beici_study22,
        title = "学习单词",
        num = wordHomeBeanResp.value!!.wordLearnedSum,
        "个"
    )
    Spacer(modifier = Modifier.width(11.dp))
    WordLearningCard(
        iconId = R.mipmap.icon_beici_study223,
        title = "复习单词",
        num = wordHomeBeanResp.value!!.wordReviewSum,
        unit = "个"
    )
    WordLearningCard(
        iconId = R.mipmap.icon_beici_study333,
        title = "学习时长",
        num = wordHomeBeanResp.value!!.fen2.toInt(),
        unit = "分"
    )
    Spacer(modifier = Modifier.width(11.dp))
    WordLearningCard(
        iconId = R.mipmap.icon_beici_tianshu,
        title = "坚持天数",
        num = wordHomeBeanResp.value!!.clockInDays,
        unit = "天"
    )
}
