/*
 * Shows a vocabulary test summary: it adds up the mastered word counts of all feature items, maps
 * that total to a level label, and renders both above a scrolling list of feature cards. A
 * full-width button sits below the list and calls onClick when tapped. StatsSection draws the
 * count and the level label.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.network.resp.FeatureItem
import com.alvenia.toefl.utils.clickableNoRipple
import kotlin.math.roundToInt

@Composable
fun VocabularyTestRecordDetailScreen(
    features: List<FeatureItem>,
    onClick:() -> Unit
) {
    val context = LocalContext.current
    // The counts are summed as Double, so an empty list gives 0.0, which falls into the first
    // level branch.
    val totalWords = features.sumOf { it.masteredWordCount.toDouble() }
    // The branches are tested top-down and the first true one wins. For example, 3500 fails "<
    // 3500" and matches "< 4500". The last two branches give the same label, so any total of 8000
    // or more gets the same result.
    val masteredLevel = when {
        totalWords < 1000 -> "小学英语水平"
        totalWords < 1600 -> "中考英语水平"
        totalWords < 3500 -> "高考英语水平"
        totalWords < 4500 -> "大学英语四级"
        totalWords < 6000 -> "大学英语六级"
        totalWords < 7500 -> "考研英语"
        totalWords < 8000 -> "专业英语四级"
        totalWords < 13000 -> "专业英语八级"
        else -> "专业英语八级"
    }
    val family = FontFamily(Font(R.font.misans_heavy))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
    ) {
        Header("")
        // weight(1f) makes the list take only the height left over in the Column. This keeps the
        // spacer and button below it fixed at the bottom instead of scrolling away.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 16.dp,end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The stats block is the first list item, so it scrolls together with the cards. Its
            // 20dp spacer adds to the 12dp spacedBy gap before the first card.
            item {
                // 顶部统计区
                StatsSection(totalWords.roundToInt(), masteredLevel)
                Spacer(modifier = Modifier.height(20.dp))
            }
            items(features){ item->
                FeatureItemCard(item,Color(0xFFF8F8F8))
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Modifiers apply in order, so padding comes before clickableNoRipple and background. As a
        // result, the 16dp side margins are neither tappable nor painted.
        Box(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 16.dp)
            .height(54.dp)
            .fillMaxWidth()
            .clickableNoRipple {
                onClick()
            }
            .background(colorResource(R.color.c_141623), RoundedCornerShape(27.dp))){
            Text(
                text = "定制学习规划 + 内部备考资料",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = family,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }

}
/**
 * Stacks the word count, a caption, and the level inside a dark rounded pill, all centred
 * horizontally.
 */
@Composable
fun StatsSection(totalWords: Int, level: String) {
    val family = FontFamily(Font(R.font.misans_heavy))
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = totalWords.toString(),
            color = Color.Black,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "当前掌握词汇",
            color = Color(0xFF979797),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(12.dp))
        // clip runs before background so the fill takes the rounded shape. The padding that
        // follows sits inside the pill around the level text.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(R.color.c_141623))
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            Text(
                text = level,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = family
            )
        }
    }
}
