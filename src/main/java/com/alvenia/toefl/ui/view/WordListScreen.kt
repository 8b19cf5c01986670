/*
 * Renders a vocabulary list grouped by unit, with category filter tabs, a selection mode for bulk
 * actions and a self-test display mode that masks words or meanings. WordListScreen keeps one
 * WordListState in remembered Compose state; its local toggle functions replace that state with
 * copies, and every derived value (filtered units, visible words, counts) is recomputed from it on
 * each recomposition. UnitItem renders one collapsible unit and reports checkbox taps upward
 * through callbacks. MyWordItem draws a single word, and CategoryButton draws one filter tab.
 * Selection is keyed only by word id, so the screen owns all selection state and the child
 * composables hold none.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.dialog.ZiCeDlg
import com.alvenia.toefl.ui.viewmodel.WordListViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Hosts the whole screen; the view model parameter is accepted but none of the code below reads
 * it, so all data comes from the local sample list.
 */
@Composable
fun WordListScreen(model: WordListViewModel = viewModel()) {
    // Needed later both to finish the host Activity and to build the self-test popup.
    val context = LocalContext.current
    // Sample data rebuilt on every recomposition; only the copy seen on the first composition
    // reaches the state, because remember keeps its initial value. Ids must be unique since
    // selection is tracked by id; the repeated "schedule" entries have ids 6 to 10 and are
    // selected independently.
    val dataList = listOf(
        UnitData(
            unitId = "unit1",
            unitName = "第一单元",
            words = listOf(
                Word("1", "ticket", "n. 票；券；车票；戏票；入场券；奖券；彩票"),
                Word("2", "journey", "n. 旅行；行程；旅程", true),
                Word("3", "platform", "n. 站台；平台；讲台", true, true)
            )
        ),
        UnitData(
            unitId = "unit2",
            unitName = "第二单元",
            words = listOf(
                Word("4", "train", "n. 火车；列车"),
                Word("5", "station", "n. 车站；站；所", true),
                Word("6", "schedule", "n. 时间表；日程安排", true, true),
                Word("7", "schedule", "n. 时间表；日程安排", true, true),
                Word("8", "schedule", "n. 时间表；日程安排", true, true),
                Word("9", "schedule", "n. 时间表；日程安排", true, true), Word("10", "schedule", "n. 时间表；日程安排", true, true)
            )
        )
    )

    // Single source of truth for the screen; every change goes through copy() so Compose sees a
    // new value and recomposes.
    var state by remember {
        mutableStateOf(
            WordListState(
                units = dataList
            )
        )
    }

    // Entering or leaving selection mode always clears the selection, so a bulk action never sees
    // words picked in an earlier session. Cancel passes the current biao back, which keeps the
    // title unchanged while mode flips off.
    fun toggleSelectionMode(biao: Int) {
        state = state.copy(
            selectedWords = emptySet(), selectionMode = !state.selectionMode, biao = biao
        )
    }

    // Flips one id in the set: with {"1"}, toggling "1" gives {} and toggling "2" gives {"1","2"}.
    fun toggleWordSelection(wordId: String) {
        state = state.copy(
            selectedWords = if (wordId in state.selectedWords) state.selectedWords - wordId else state.selectedWords + wordId
        )
    }

    // Adds or removes every id of the unit at once; removing ids that were never selected is
    // harmless set subtraction, so deselecting a partly selected unit just empties its part.
    fun toggleUnitSelection(unit: UnitData, isSelect: Boolean) {
        val unitWordIds = unit.words.map { it.id }.toSet()
        state = state.copy(
            selectedWords = if (isSelect) state.selectedWords + unitWordIds else state.selectedWords - unitWordIds
        )
    }

    // Same union or difference as the unit toggle, applied to all words currently visible under
    // the active category.
    fun toggleAllSelectionInCategory(allWords: List<Word>, isSelect: Boolean) {
        val categorySelected = allWords.map { it.id }.toSet()
        state = state.copy(
            selectedWords = if (isSelect) state.selectedWords + categorySelected else state.selectedWords - categorySelected
        )
    }

    // "未学" keeps words not learned, "已学" keeps learned words not yet mastered, and "已掌握" keeps
    // mastered words, so no word falls into both of the last two. Units stay in the list even when
    // their filtered word list is empty, and any unknown category shows everything.
    val filteredUnits = when (state.selectedCategory) {
        "全部" -> state.units
        "未学" -> state.units.map { unit ->
            unit.copy(words = unit.words.filter { !it.isLearned })
        }

        "已学" -> state.units.map { unit ->
            unit.copy(words = unit.words.filter { it.isLearned && !it.isMastered })
        }
        "已掌握" -> state.units.map { unit ->
            unit.copy(words = unit.words.filter { it.isMastered })
        }
        else -> state.units
    }
    // Flattened list of visible words, used for the select-all checkbox and the selected count.
    val allWordsInCurrentCategory = filteredUnits.flatMap { it.words }
    // 统计已选中且在当前分类中可见的单词数
    val selectedCountInCurrentCategory = state.selectedWords
        .count { id -> allWordsInCurrentCategory.any { it.id == id } }
    // True when every visible word id is in the selection; it drives the select-all checkbox and
    // decides whether tapping it selects or clears.
    val isAllSelectedInLastListCategory = allWordsInCurrentCategory
        .all { it.id in state.selectedWords }
        .takeIf { it } ?: false&&allWordsInCurrentCategory.isNotEmpty()
    // Top bar, optional tabs, the scrolling list, then a bottom bar; the list takes the leftover
    // height so the bottom bar stays pinned.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(), horizontalAlignment = Alignment.Start
    ) {
        // Selection-mode header: the title reflects the chosen bulk action (biao 1 or otherwise),
        // and Cancel on the right leaves the mode.
        if (state.selectionMode) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(
                        if (state.biao == 1) "标记为已掌握" else "加入生词本",
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.c_141623)
                    )
                    // 取消按钮（右侧）
                    Text(
                        "取消",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickableNoRipple { toggleSelectionMode(state.biao) },
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.c_141623)
                    )
                }
                // Overlaid on the title box and pushed down by the spacer so the total count
                // appears beneath the centred title. The total sums all units unfiltered, giving 3
                // + 7 = 10 for the sample data.
                Column(modifier = Modifier.align(Alignment.Center)) {
                    Spacer(modifier = Modifier.height(36.dp))
                    Text(
                        "全部 ${state.units.sumOf { it.words.size }} 词",
                        fontSize = 12.sp,
                        color = colorResource(id = R.color.text_gray)
                    )
                }
            }
        } else {
            // Normal header. The back image casts the context to Activity, so this screen must be
            // hosted directly in an Activity or the cast throws.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)
                .padding(end = 16.dp, top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){
               // 返回按钮（左侧）
               Image(
                   painterResource(R.mipmap.icon_nva_back),
                   null,
                   modifier = Modifier
                       .clickableNoRipple { (context as Activity).finish() }
                       .padding(start = 20.dp)
               )
               Text(
                   "单词列表",
                   fontSize = 16.sp,
                   fontWeight = FontWeight.Bold,
                   modifier = Modifier.weight(1f),
                   textAlign = TextAlign.Center
               )
               // Enters selection mode with biao 1, the "mark as mastered" action.
               Image(
                   painterResource(R.drawable.icon_biaoshu),
                   contentDescription = "",
                   modifier = Modifier
                       .size(24.dp)
                       .clickableNoRipple {
                           toggleSelectionMode(1)
                       }
               )
               // Enters selection mode with biao 2, the "add to new-word book" action.
               Image(
                   painterResource(R.drawable.icon_shengci),
                   contentDescription = "",
                   modifier = Modifier
                       .padding(start = 8.dp)
                       .size(24.dp)
                       .clickableNoRipple {
                           toggleSelectionMode(2)
                       }
               )
           }
        }
        // Category tabs are hidden during selection mode, so the filter cannot change while words
        // are selected and the visible set stays stable.
        AnimatedVisibility(!state.selectionMode) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFF1F3F4), RoundedCornerShape(8.dp))
                    .padding(2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each tab compares its own label with selectedCategory; the labels must match the
                // strings in the filter above or the tab falls through to the unfiltered branch.
                CategoryButton(
                    text = "全部",
                    isSelected = state.selectedCategory == "全部"
                ) { state = state.copy(selectedCategory = "全部") }
                CategoryButton(
                    text = "未学",
                    isSelected = state.selectedCategory == "未学"
                ) { state = state.copy(selectedCategory = "未学") }
                CategoryButton(
                    text = "已学",
                    isSelected = state.selectedCategory == "已学"
                ) { state = state.copy(selectedCategory = "已学") }
                CategoryButton(
                    text = "已掌握",
                    isSelected = state.selectedCategory == "已掌握"
                ) { state = state.copy(selectedCategory = "已掌握") }
            }
        }
        // Spacing under the tabs, animated together with them so the list does not jump when they
        // hide.
        AnimatedVisibility(!state.selectionMode) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            // Each unit's all-selected flag is computed here from the shared set, so UnitItem
            // needs no selection state of its own.
            items(filteredUnits) { unit ->
                UnitItem(
                    unit,
                    state.selectedWords,
                    unit.words.all { it.id in state.selectedWords },
                    state.selectionMode, state.displayMode, { wordId ->
                        toggleWordSelection(wordId)
                    }) { isSelect ->
                    toggleUnitSelection(unit, isSelect)
                }
            }
        }
        // Selection-mode bottom bar: a select-all checkbox, the visible selected count, and the
        // action button.
        if (state.selectionMode) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                elevation = 4.dp,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Passes the inverse of the current all-selected flag, so tapping when
                        // everything is selected clears the visible words and otherwise selects
                        // them all.
                        CustomImageCheckbox(
                            checked = isAllSelectedInLastListCategory,
                            onCheckedChange = {
                                toggleAllSelectionInCategory(
                                    allWordsInCurrentCategory,
                                    !isAllSelectedInLastListCategory
                                )
                            },
                        )
                        Text(
                            "全选",
                            fontSize = 14.sp,
                            color = Color.Black,
                            modifier = Modifier.padding(start = 8.dp)
                        )
                        // 当前分类中已选单词数量
                        Text(
                            "已选${selectedCountInCurrentCategory}词",
                            fontSize = 10.sp,
                            color = colorResource(id = R.color.text_gray),
                            modifier = Modifier.padding(start = 8.dp)
                        )
                    }
                    // The bulk action only deselects every word of each visible unit; selection
                    // mode itself stays on.
                    ActionButton(
                        text = if (state.biao == 1) "标记为已掌握 " else "加入生词本",
                    ) { filteredUnits.forEach { toggleUnitSelection(it, false) } }
                }
            }

        } else {
             // Normal bottom bar with two equal-width buttons separated by a 15 dp gap; the export
             // button's action is empty.
             Row(modifier = Modifier
                 .fillMaxWidth()
                 .padding(start = 20.dp, end = 20.dp,bottom = 8.dp),
                 verticalAlignment = Alignment.Top,
                 horizontalArrangement = Arrangement.Start){
                 ActionButton(
                     Modifier.weight(1f),
                     "导出PDF",
                     Color(0xFF8DFFCF),
                     colorResource(id = R.color.c_141623),
                     0.dp,
                     13.dp,
                     ){}
                 Spacer(modifier = Modifier.width(15.dp))
                 ActionButton(
                     Modifier.weight(1f),
                     "自测",
                     Color(0xFF9BF6F6),
                     colorResource(id = R.color.c_141623),
                     0.dp,
                     13.dp,
                     ){
                     // Opens the self-test dialog seeded with the current display mode; drag is
                     // disabled and a shadow backdrop is drawn.
                     XPopup.Builder(context)
                         .enableDrag(false)
                         .hasShadowBg(true)
                         .setPopupCallback(object : SimpleCallback() {})
                         .asCustom(ZiCeDlg(context,state.displayMode).apply {
                             val dlg = this
                             // When the user picks a mode, the callback stores it in state, which
                             // re-renders every word with the new masking, and then closes the
                             // dialog.
                             this.mDlgItemClick = (ZiCeDlg.DlgItemClick { mode ->
                                 state = state.copy(displayMode = mode)
                                 dlg.dismiss()
                             })

                         }).show()
                 }
             }
        }
    }
}

/**
 * Draws one unit header and, when expanded, its words; all selection changes are handed back
 * through the two callbacks.
 */
@Composable
fun UnitItem(
    unit: UnitData,
    selectedWordIds: Set<String>,
    isUnitAllSelected: Boolean,
    showCheckboxes: Boolean,
    displayMode: Int = 0,
    onWordClick: (String) -> Unit,
    onUnitSelectClick: (Boolean) -> Unit,
) {
    // Expansion is local UI state starting expanded; it is not stored in WordListState, so
    // toggling it does not affect selection.
    var isExpanded by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .clickableNoRipple { isExpanded = !isExpanded }
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The unit checkbox sends the inverse of isUnitAllSelected: with 1 of 3 words
                // selected the flag is false, so tapping sends true and selects all 3.
                if (showCheckboxes) {
                    CustomImageCheckbox(
                        checked = isUnitAllSelected,
                        onCheckedChange = { onUnitSelectClick(!isUnitAllSelected) },
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                Text(
                    unit.unitName,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                    color = colorResource(id = R.color.c_141623)
                )
                Icon(
                    imageVector = if (isExpanded) Icons.Default.ArrowDropDown else Icons.Default.ArrowRight,
                    contentDescription = if (isExpanded) "收起" else "展开",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = Color(0x0D000000)
            )
        }
        // The word rows sit outside the clickable header column, so tapping a word does not
        // collapse the unit.
        AnimatedVisibility(isExpanded,) {
            Column() {
                for (word in unit.words){
                    // The row's Boolean argument is ignored; onWordClick toggles by id, which
                    // yields the same flip as the row computes.
                    MyWordItem(word, selectedWordIds.contains(word.id), showCheckboxes, {
                        onWordClick(word.id)
                    },displayMode)
                }
            }
        }
    }
}
/**
 * One filter tab; selected tabs get a white rounded background and black text, others stay
 * transparent with gray text.
 */
@Composable
fun CategoryButton(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Click handling comes before background and padding in the chain, so the whole padded pill
    // responds to taps.
    Box(
        modifier = modifier
            .clickableNoRipple(onClick)
            .background(
                color = if (isSelected) Color.White else Color.Transparent,
                shape = RoundedCornerShape(7.dp)
            )
            .padding(horizontal = 24.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) { Text(text, color = if (isSelected) Color.Black else colorResource(id = R.color.text_gray)) }
}



/**
 * Draws a single word row whose colours reflect learning progress and whose text can be masked by
 * displayMode.
 */
@Composable
fun MyWordItem(
    word: Word,
    isSelected: Boolean,
    showCheckbox: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    displayMode: Int = 0,
    showVerticalDots: Boolean = true,
    modifier: Modifier = Modifier ,
) {
    // Row tapping is enabled only while checkboxes show, so outside selection mode the row ignores
    // taps; the start padding grows from 16 to 28 dp to make room for the checkbox.
    Row(
        modifier = modifier.fillMaxWidth().clickable(enabled = showCheckbox){
            onCheckedChange(!isSelected)
        }.padding(
            start = if (showCheckbox) 28.dp else 16.dp, top = 17.dp, end = 16.dp, bottom = 17.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showCheckbox) {
            CustomImageCheckbox(
                checked = isSelected,
                onCheckedChange = { onCheckedChange(!isSelected) },
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(start =  if (showCheckbox) 12.dp else 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showVerticalDots) {
                VerticalDots(2)
            }
            Column(
                modifier = Modifier
                    .clickable { }
                    .padding(start = if (showVerticalDots) 12.dp else 0.dp)
            ) {
                // Mastered wins over learned: a word that is both shows green, learned-only shows
                // yellow, and anything else shows black.
                val wordColor = if (word.isMastered) Color(0xFF10CB7D) else if (word.isLearned) Color(0xFFE9B500) else Color.Black
                // 模式 1、3 遮挡单词，模式 2、3 遮挡释义
                val (textColor, hideText) = when (displayMode) {
                    // Masking paints the text transparent instead of removing it, so the grey box
                    // keeps the exact size of the hidden word or meaning.
                    1, 3 -> Color.Transparent to true
                    else -> wordColor to false
                }
                // Mode 0 and any value other than 1 to 3 show both lines; mode 2 hides only the
                // meaning, and mode 3 hides both.
                val (meaningColor, hideMeaning) = when (displayMode) {
                    2, 3 -> Color.Transparent to true
                    else -> wordColor to false
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The grey rounded background appears only when the word is hidden, forming
                    // the masking block.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(
                                if (hideText) Color(0xFFE1E1E1) else Color.Transparent,
                                RoundedCornerShape(4.dp)
                            )
                    ) {
                        Text(
                            word.text,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = textColor
                        )
                    }
                    // Play icon sits beside the word; it has no click handler in this row.
                    Image(
                        painterResource(R.drawable.icon_play_111), null,
                        modifier = Modifier
                            .size(24.dp)
                            .padding(start = 8.dp)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Meaning uses the same colour and masking scheme as the word, controlled by its
                // own flag.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            if (hideMeaning) Color(0xFFE1E1E1) else Color.Transparent,
                            RoundedCornerShape(4.dp)
                        )
                ) {
                    Text(
                        word.meaning,
                        fontSize = 12.sp,
                        color = meaningColor
                    )
                }
            }
        }
        // Trailing arrow drawn at the end of each row regardless of mode.
        Image(
            painterResource(R.mipmap.icon_mine_next1), null,
            modifier = Modifier.size(16.dp)
        )
    }
}
