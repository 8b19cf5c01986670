/*
 * Shows a list of past vocabulary test results and asks the view model to load them once when the
 * screen enters composition. VocabularyTestRecordScreen observes vocabTestHistory and shows either
 * a placeholder text or RecordList. RecordList draws one RecordItem card per record. Each card
 * adds up masteredWordCount over the record's featureStats and turns that total into a level
 * label. Tapping a card sends featureStats as JSON to VocabularyTestRecordDetailActivity.
 */
package com.alvenia.toefl.ui.view

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.network.resp.VocabTestResp
import com.alvenia.toefl.ui.page.VocabularyTestRecordDetailActivity
import com.alvenia.toefl.ui.viewmodel.VocabularyTestRecordViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.google.gson.Gson
import kotlin.math.roundToInt

/**
 * Compose 页面
 */
@Composable
fun VocabularyTestRecordScreen(viewModel: VocabularyTestRecordViewModel) {
    val context = LocalContext.current
    // observeAsState starts from the LiveData's current value, which is null if nothing has been
    // posted yet, so the placeholder below is also what shows before the first load arrives.
    val viewModelState = viewModel.vocabTestHistory.observeAsState()

    // 页面首次显示时加载数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition and not on recomposition; the
        // list redraws only when the view model posts to vocabTestHistory.
        viewModel.getVocabTestHistory()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.c_FFF6F6F6))
            .systemBarsPadding()
    ) {

        // 顶部标题
        Header("练习记录")
        Spacer(modifier = Modifier.height(24.dp))

        // Null and an empty list both show the placeholder; weight(1f) gives the text the rest of
        // the Column's height so wrapContentSize can center it there.
        if (viewModelState.value.isNullOrEmpty()) {
            Text(
                text = "暂无数据",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .wrapContentSize(Alignment.Center),
                color = Color(0xFF979797),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        } else {
            // The state value is read again here, so let is used to get a non-null list rather
            // than relying on the check above.
            viewModelState.value?.let { RecordList(it) }
        }



    }
}

@Composable
fun RecordList(records: List<VocabTestResp>) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // One card per record in list order; no key is passed, so items are tracked by position.
        items(records) {
            RecordItem(record = it)
        }

    }
}

@Composable
fun RecordItem(record: VocabTestResp) {
    val context = LocalContext.current
    // Total mastered words over all feature stats; an empty featureStats leaves 0, which falls in
    // the first band below.
    var sum = 0.0
    record.featureStats.forEach {
        sum += it.masteredWordCount
    }
    // Thresholds are inclusive upper bounds tried in order and the first match wins: a sum of 3500
    // gets the third label, 3501 the fourth. Any sum above 13000 gets the same label as the
    // 8001–13000 band.
    val level = when {
        sum <= 1000 -> "小学英语水平"
        sum <= 1600 -> "中考英语水平"
        sum <= 3500 -> "高考英语水平"
        sum <= 4500 -> "大学英语四级"
        sum <= 6000 -> "大学英语六级"
        sum <= 7500 -> "考研英语"
        sum <= 8000 -> "专业英语四级"
        sum <= 13000 -> "专业英语八级"

        else -> "专业英语八级"

    }
    // Clip and background come before the click and the padding, so the whole rounded card,
    // padding included, is the tap area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickableNoRipple {
                // The list goes over as a Gson JSON string under "extra_features", so that key and
                // the JSON shape tie this card to VocabularyTestRecordDetailActivity.
                val json = Gson().toJson(record.featureStats)
                val intent = Intent(context, VocabularyTestRecordDetailActivity::class.java)
                intent.putExtra("extra_features", json)
                context.startActivity(intent)
            }
            .padding(16.dp)
    ) {
        // The Column and the arrow image are both children of the Box, so the arrow is drawn over
        // the card's right edge at the vertical center instead of taking width from the Column.
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左侧信息
                Column {
                    Row {
                        Text(
                            text = "${sum.roundToInt()}词汇量",
                            color = Color(0xFF0C0C0C),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.misans_heavy))
                        )
                        Spacer(modifier = Modifier.width(4.dp))

                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0xFFD8FFFF))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        ) {
                            Text(
                                text = level,
                                color = Color(0xFF00CCCF),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_takenotes_time),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "测试时间：${record.updateTime}",
                    color = Color(0xFF979797),
                    fontSize = 12.sp
                )
            }

        }

        // 右侧箭头
        Image(
            painter = painterResource(id = R.mipmap.icon_round_right_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterEnd)
        )
    }

}
