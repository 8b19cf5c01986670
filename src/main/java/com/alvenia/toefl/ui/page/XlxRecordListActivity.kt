/*
 * Shows the practice history screen. The activity turns an optional category extra into a starting
 * tab index, which must match the order of the screen's categories list, and hands it to the
 * screen. The screen keeps the selected tab in state, asks the view model for that category's
 * pager on each composition and renders it as a lazy list. A nullable state lets the list content
 * request a refresh of one category, and each record opens its explanation through JxRouter.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.xlx.MyRow
import com.alvenia.toefl.ui.view.MyAppBar
import com.alvenia.toefl.utils.JxRouter
import com.alvenia.toefl.utils.clickableNoRipple

class XlxRecordListActivity : BaseComposeActivity() {
    private val viewModel: XlxViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val category = intent?.getStringExtra("category") ?: ""
        // A missing or unknown category falls back to 0, the reading tab.
        val initialPage = when (category) {
            "listening" -> 1
            "writing" -> 2
            "speaking" -> 3
            else -> 0
        }

        setContent {
            XlxRecordListScreen(viewModel, initialPage)
        }

    }
}

/** The practice history: one tab per section, each a paged list of the practices done in it. */
@Composable
fun XlxRecordListScreen(viewModel: XlxViewModel, initialPage: Int) {
    val categories = listOf("reading" to "阅读", "listening" to "听力", "writing" to "写作", "speaking" to "口语")
    var page by remember { mutableIntStateOf(initialPage) }
    // Changing page recomposes with a different category, so the list below switches to that
    // category's pager.
    val category = categories[page].first
    val pendingRefreshCategory = remember { mutableStateOf<String?>(null) }
    // The effect is keyed on the pending value. A non-null category refreshes that pager, and the
    // reset to null then restarts the effect once more, where it does nothing.
    LaunchedEffect(pendingRefreshCategory.value) {
        pendingRefreshCategory.value?.let { viewModel.refreshHistoryPager(it) }
        pendingRefreshCategory.value = null
    }
    // getHistoryPager's result is asserted non-null, so ensureHistoryPager must run before it,
    // here on every composition.
    viewModel.ensureHistoryPager(category)
    val items = viewModel.getHistoryPager(category)!!.collectAsLazyPagingItems()
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6F7)).systemBarsPadding()) {
        MyAppBar("练习记录")
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Tab labels use the second element of each pair, and tapping a label sets page to its
            // index.
            categories.forEachIndexed { index, (_, label) ->
                Text(
                    label,
                    Modifier.clickableNoRipple { page = index },
                    color = Color(if (index == page) 0xFF00CCCF else 0xFF141623),
                    fontSize = 16.sp,
                    fontWeight = if (index == page) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
        // Passing pendingRefreshCategory down lets the list content request a refresh through the
        // effect above.
        LazyColumn(Modifier.fillMaxSize(), content = RecordListLazyColumnContent(items, category, pendingRefreshCategory))
    }
}

/**
 * One practice: its name, time and score; a tap opens its explanation. No delete request exists,
 * so onClickDelete, the list's refresh hook, is not called from here.
 */
@Composable
fun RecordItem(data: MyRow, category: String, onClickDelete: (String) -> Unit) {
    val context = LocalContext.current
    Column(
        Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickableNoRipple {
                // Records with an empty category use the current tab's category for routing.
                JxRouter.jumpToJxPage(context, data.category.ifEmpty { category }, data.questionType, data.answerResults, data.name)
            }
            .padding(16.dp)
    ) {
        Text(data.name, color = Color(0xFF141623), fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // Shows the creation time, then correct answers over total questions, for example 7/10.
        Text(
            "${data.createTime}  正确 ${data.userCorrectCount}/${data.questionTotalCount}",
            Modifier.padding(top = 6.dp),
            color = Color(0xFF9395A4),
            fontSize = 12.sp
        )
    }
}
