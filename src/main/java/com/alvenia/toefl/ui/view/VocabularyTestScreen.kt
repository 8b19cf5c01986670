/*
 * Composes the vocabulary-test home from the view model's LiveData: a title bar, a list with the
 * latest estimated word count and one card per feature, and two buttons at the bottom. Every
 * ON_RESUME asks the view model to reload the latest result. Coming back from a test or from the
 * history therefore refreshes what is shown through the observed state. The buttons only start the
 * record and answer activities, and the screen keeps no state of its own.
 */
package com.alvenia.toefl.ui.view

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.alvenia.toefl.network.resp.FeatureItem
import com.alvenia.toefl.ui.page.VocabularyTestAnswerActivity
import com.alvenia.toefl.ui.page.VocabularyTestRecordActivity
import kotlin.math.roundToInt

/**
 * The vocabulary-size test home: the latest estimate (reloaded on each return) with its per-feature
 * results, a new test and the history.
 */
@Composable
fun VocabularyTestScreen(viewModel: com.alvenia.toefl.ui.viewmodel.VocabularyTestViewModel) {
    val context = LocalContext.current
    // This has no initial value, so latest.value is null until the view model posts. Until then
    // the heading shows the no-record text.
    val latest = viewModel.vocabTestResp.observeAsState()
    // The list starts empty, so no feature cards are drawn until the features arrive.
    val features = viewModel.features.observeAsState(listOf())
    // This runs on every resume, the first one included, so the load happens when the screen is
    // entered and again after each return.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.getVocabTestLatest() }
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        Header("词汇量测试")
        // weight(1f) gives the list the height left above the button row, which keeps the buttons
        // at the bottom whatever the list's length.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                // The estimate is rounded to the nearest whole word: 4523.6 shows as 4524.
                Text(latest.value?.let { "预估词汇量 ${it.masteredWordCount.roundToInt()}" } ?: "还没有测试记录",
                    Modifier.padding(vertical = 16.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            items(features.value) { FeatureItemCard(it, Color(0xFFF8F8F8)) }
        }
        Row(Modifier.padding(16.dp)) {
            ActionButton(Modifier.weight(1f), "练习记录", bgColor = Color(0xFFF4F4F4), textColor = Color.Black) {
                context.startActivity(Intent(context, VocabularyTestRecordActivity::class.java))
            }
            // An empty Spacer with 6dp padding on each side puts a 12dp gap between the two
            // buttons.
            Spacer(Modifier.padding(6.dp))
            ActionButton(Modifier.weight(1f), "开始测试") {
                context.startActivity(Intent(context, VocabularyTestAnswerActivity::class.java))
            }
        }
    }
}

/** The screen's title bar with its back button. */
@Composable
fun Header(title: String) = MyAppBar(title)

/** One word feature of a test: mastered words of the feature's total and the accuracy. */
@Composable
fun FeatureItemCard(item: FeatureItem, background: Color) {
    Column(Modifier.fillMaxWidth().background(background, RoundedCornerShape(12.dp)).padding(16.dp)) {
        Text(item.featureName, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // accuracy is treated as a fraction: 0.873 × 100 = 87.3, which rounds to 87%. The mastered
        // count is rounded, and the total is shown as it is.
        Text("掌握 ${item.masteredWordCount.roundToInt()}/${item.totalWordCount} 词  正确率 ${(item.accuracy * 100).roundToInt()}%",
            color = Color(0xFF9395A4), fontSize = 12.sp)
    }
}
