/*
 * Shows the words of the user's current book in a paged list, filtered by a four-way tab and
 * grouped into units of ten. The home view model is asked once for the word-home data. Whenever
 * that data or the selected tab changes, the list view model rebuilds its paging source from the
 * book id and the tab index, and the LazyColumn reads the resulting paging items. The self-test
 * button opens a dialog whose choice becomes displayMode, which is passed to every word row.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.dialog.ZiCeDlg
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.view.CategoryButton
import com.alvenia.toefl.ui.view.MyWordItem
import com.alvenia.toefl.ui.view.Word
import com.alvenia.toefl.ui.viewmodel.WordListViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.WordsReviewViewModel
import com.lxj.xpopup.XPopup

/**
 * The words of the plan's book (app/word/words, a page of ten words to a unit), filtered by the
 * tab (全部, 未学, 已学, 已掌握: wordListType 0 to 3), with the self-test's covering of words or
 * meanings.
 */
@Composable
fun BookWordListScreen(model: WordListViewModel = viewModel(), home: WordsReviewViewModel = viewModel()) {
    val context = LocalContext.current
    val book by home.wordHomeBeanResp.observeAsState()
    val tab = remember { mutableIntStateOf(0) }
    val displayMode = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) { home.worHomeNew() }
    // Runs only once book is non-null. The fixed 2 is passed to updatePagingData along with the
    // book id and the tab index, which runs from 0 for 全部 to 3 for 已掌握.
    LaunchedEffect(book, tab.intValue) { book?.let { model.updatePagingData(it.bookId, tab.intValue, 2) } }
    val words = model.pagingDataFlow.collectAsLazyPagingItems()
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            // The back button casts the context to an Activity, so it assumes an Activity hosts
            // this composable directly.
            Image(painterResource(R.mipmap.icon_nva_back), null, Modifier.padding(start = 20.dp).clickableNoRipple { (context as Activity).finish() })
            Text(book?.bookName ?: "单词列表", Modifier.weight(1f).padding(end = 44.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        Row(Modifier.padding(horizontal = 16.dp).fillMaxWidth().background(Color(0xFFF1F3F4), RoundedCornerShape(8.dp)).padding(2.dp),
            horizontalArrangement = Arrangement.SpaceBetween) {
            listOf("全部", "未学", "已学", "已掌握").forEachIndexed { i, name ->
                CategoryButton(text = name, isSelected = tab.intValue == i) { tab.intValue = i }
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            items(words.itemCount) { i ->
                val w = words[i] ?: return@items
                // Unit headings come from the list index, not from the data: index 0 opens 第1单元,
                // index 10 opens 第2单元, and index 25 sits inside 第3单元 without a heading of its own.
                if (i % 10 == 0) Text("第${i / 10 + 1}单元", Modifier.padding(horizontal = 16.dp, vertical = 12.dp), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                MyWordItem(Word(w.wordId.toString(), w.wordHead, w.wordChineseMeaning, w.isLearned, w.isMastered), false, false, {}, displayMode.intValue)
            }
        }
        ActionButton(Modifier.padding(20.dp).fillMaxWidth(), "自测", Color(0xFF9BF6F6), Color(0xFF141623), 0.dp, 13.dp) {
            XPopup.Builder(context).asCustom(ZiCeDlg(context, displayMode.intValue).apply {
                // The chosen mode replaces displayMode, which recomposes the rows, and the dialog
                // then dismisses itself.
                mDlgItemClick = ZiCeDlg.DlgItemClick { displayMode.intValue = it; dismiss() }
            }).show()
        }
    }
}
