/*
 * Builds the study plan settings in Compose: a home list of the current settings plus one
 * sub-screen per setting, joined by a NavHost and all reading and writing one StudyPlanViewModel.
 * Each screen observes model.studyPlanBean, using model.defaultStudyPlanBean as the first value,
 * and shows a setting as text. It picks the highlighted option by matching that text against its
 * own option labels. Changes are saved through the model's update calls, mostly from coroutines
 * launched in the composition's scope. Some screens save on each tap; others keep a local
 * selection until the 确定 button saves it and goes back. The word book is chosen in
 * DictionarySelActivity and returned as a "selBook" result, and the daily word count is chosen
 * from a dialog.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.DictionarySelActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.WeScreen
import com.alvenia.toefl.ui.viewmodel.StudyPlanViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.WordsMainResp
import kotlinx.coroutines.launch

/**
 * Activity shell whose only job is to set StudyPlanActivityContent.screen as its Compose content.
 */
class StudyPlanActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = StudyPlanActivityContent.screen)
    }
}

/**
 * Starts at "home" and registers one route per sub-screen. These route strings must equal the ones
 * StudyPlanScreen passes to onNavigateTo, or navigation to that screen fails. Forward moves slide
 * content out to the left, and going back slides it in from the right. The single model obtained
 * here is passed to every destination, so all screens share the same state.
 */
@Composable
fun StudyAppNavHost(model: StudyPlanViewModel = viewModel()) {
    // Remembered so the controller and its back stack survive recomposition of the host.
    val controller = rememberNavController()
    NavHost(
        navController = controller,
        startDestination = "home",
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        // Home navigates by route string, while the sub-screens receive the controller so they can
        // go back with navigateUp.
        composable("home") { StudyPlanScreen(model) { route -> controller.navigate(route) } }
        composable("背词难度") { ChooseDifficulty(controller, model) }
        composable("背词顺序") { ChooseOrder(controller, model) }
        composable("单词预览") { PreviewWords(controller, model) }
        composable("单词发音") { FaYin(controller, model) }
        composable("背词模式") { ChooseBeiCiMode(controller, model) }
        composable("复习模式") { ChooseReviewMode(controller, model) }
    }
}

@Composable
fun StudyPlanScreen(
    model: StudyPlanViewModel,
    onNavigateTo: (String) -> Unit,
) {
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, which also cancels any
    // word-count update still running from the dialog.
    val coroutineScope = rememberCoroutineScope()
    // Until the LiveData delivers a value, defaultStudyPlanBean supplies every text shown in the
    // rows.
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    val wordConfigArr = remember {
        // Computed once when this screen first composes, so later changes behind getAdata are not
        // picked up.
        model.getAdata(120).first
    }

    // Keyed on Unit, so getWordConfig runs once each time this screen enters composition and not
    // on recompositions.
    LaunchedEffect(Unit) {
        model.getWordConfig()
    }

    // Only a RESULT_OK result that carries a "selBook" WordsMainResp updates the book. A cancelled
    // pick, or a result without that extra, leaves the plan unchanged.
    val dictionarySelLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selBook = result.data?.getParcelableExtra<WordsMainResp>("selBook")
            selBook?.let { model.updateSelectedBook(it) }
        }
    }
    // WeScreen provides the titled frame. Two white rounded cards group the rows, and the second
    // card holds sort order, preview and daily count.
    WeScreen(
        title = "学习计划",
    ) {
        Column(
            Modifier
                .padding(start = 20.dp, end = 20.dp, top = 20.dp)
                .background(Color.White, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping opens DictionarySelActivity through the launcher, so the chosen book arrives
            // in the callback above.
            ColumnItem("当前词书", mData.value.bookName) {
                dictionarySelLauncher.launch(Intent(context, DictionarySelActivity::class.java))
            }
            // This row's click handler is built by StudyPlanScreenWordsListOpen from the context
            // and the observed plan state.
            ColumnItem("单词列表", mData.value.progressText, StudyPlanScreenWordsListOpen(context, mData))
            // Each navigation lambda is remembered and keyed on onNavigateTo, so the same instance
            // is reused until the callback itself changes. The route text must match a route
            // registered in StudyAppNavHost.
            ColumnItem("背词模式", mData.value.reciteTypeText, remember(onNavigateTo) { { onNavigateTo("背词模式") } })
            ColumnItem("背词难度", mData.value.difficultyText, remember(onNavigateTo) { { onNavigateTo("背词难度") } })
            ColumnItem("复习模式", mData.value.reviewWordTypeText, remember(onNavigateTo) { { onNavigateTo("复习模式") } })
            ColumnItem("单词发音", mData.value.pronounceText, remember(onNavigateTo) { { onNavigateTo("单词发音") } })
        }
        Column(
            Modifier
                .padding(start = 20.dp, end = 20.dp, top = 16.dp)
                .background(Color.White, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ColumnItem("背词顺序", mData.value.reciteSortText, remember(onNavigateTo) { { onNavigateTo("背词顺序") } })
            // This value comes from model.prevStr rather than from the observed plan bean, and
            // PreviewWords reads and writes that same field.
            ColumnItem("新学/复习单词预览", model.prevStr, remember(onNavigateTo) { { onNavigateTo("单词预览") } })
            // The dialog lists wordConfigArr, and the tapped index "which" picks the matching
            // entry back out. For example, tapping the third item passes wordConfigArr[2] to
            // updateWordCountConfig in a coroutine.
            ColumnItem("每日新学单词数量", mData.value.wordCount.toString()) {
                AlertDialog.Builder(context)
                    .setItems(wordConfigArr.toTypedArray()) { _, which ->
                        coroutineScope.launch { updateWordCountConfig(model, wordConfigArr[which], mData) }
                    }
                    .show()
            }
        }
    }
}

/**
 * One settings row. The name sits on the left, and a weighted spacer pushes the value text and
 * arrow icon to the right edge. The whole row is clickable without a ripple.
 */
@Composable
private fun ColumnItem(rName: String = "当前词书", lName: String = "英语四级词汇", onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickableNoRipple { onClick() }
            .fillMaxWidth()
            .padding(0.dp)
            .padding(start = 16.dp, end = 12.dp, top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = rName, color = colorResource(id = R.color.c_141623), fontSize = 14.sp)
        Spacer(modifier = Modifier.weight(1f))
        Text(text = lName, color = Color(0xFFB5B8C0), fontSize = 12.sp)
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painter = painterResource(id = R.mipmap.icon_mine_next1),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Difficulty picker with two cards. Tapping a card only moves the highlight; 确定 saves the chosen
 * index and then goes back.
 */
@Composable
fun ChooseDifficulty(controller: NavController, model: StudyPlanViewModel) {
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    WeScreen(
        title = "选择背词难度",
        onBack = { controller.navigateUp() }
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Only an exact "简单" selects the first card; any other difficulty text selects the second.
        // Because the value is remembered, later plan updates do not move the highlight.
        val selectedIndex = remember { mutableIntStateOf(if ("简单" == mData.value.difficultyText) 0 else 1) }
        // Card order defines the index updateDifficulty receives: 0 for the first card and 1 for
        // the second.
        val mlList = listOf(
            Triple(R.drawable.becinandu1, "简单", "3个错误选项中，都不会与正确答\n案有关联"),
            Triple(R.drawable.becinandu2, "中等", "将挑选在过往时期背的单词，进行\n三重混淆")
        )

        // The 确定 text is aligned to the bottom of the same Box, so it is drawn over the lower end
        // of the list.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The selected card gets a 1dp accent border, and the others get a white border
                // matching their background, so the cards keep the same size whichever is chosen.
                itemsIndexed(mlList) { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .border(
                                width = 1.dp,
                                color = if (selectedIndex.intValue == index) colorResource(id = R.color.c_00cccf) else Color.White,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .clickableNoRipple { selectedIndex.intValue = index }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = item.first),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = item.second,
                                color = colorResource(id = R.color.c_141623),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(text = item.third, color = colorResource(id = R.color.text_gray), fontSize = 12.sp)
                        }
                    }
                }
            }

            // Modifier order shapes the button: the 20dp padding comes before the accent
            // background and stays outside it, while the 13dp vertical padding comes after and
            // sits inside the colored area.
            Text(
                text = "确定",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickableNoRipple {
                        // Both steps run in order in one coroutine, so navigateUp waits for
                        // updateDifficulty to return.
                        coroutineScope.launch {
                            model.updateDifficulty(selectedIndex.intValue)
                            controller.navigateUp()
                        }
                    }
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .background(colorResource(id = R.color.c_00cccf), RoundedCornerShape(12.dp))
                    .padding(vertical = 13.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Sort order picker: each tap both highlights the row and saves that row's label.
 */
@Composable
fun ChooseOrder(controller: NavController, model: StudyPlanViewModel) {
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    WeScreen(
        title = "背词顺序",
        onBack = { controller.navigateUp() }
    ) {
        val orderLabels = listOf("单元顺序", "随机乱序", "字母A-Z", "字母Z-A")
        // indexOf gives -1 when reciteSortText matches none of the four labels, and then no row is
        // highlighted until one is tapped.
        val selectedIndex = remember {
            mutableIntStateOf(orderLabels.indexOf(mData.value.reciteSortText))
        }
        val coroutineScope = rememberCoroutineScope()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .background(Color.White, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn {
                itemsIndexed(orderLabels) { index, name ->
                    OrderItem(name, index, selectedIndex.intValue == index) {
                        selectedIndex.intValue = it
                        // The label text, not the index, is passed to updateReciteSort. The screen
                        // stays open and is left through the back action.
                        coroutineScope.launch { model.updateReciteSort(orderLabels[it]) }
                    }
                }
            }
        }
    }
}

/**
 * Recite mode picker with three cards. The chosen index is saved only when 确定 is tapped.
 */
@Composable
fun ChooseBeiCiMode(controller: NavController, model: StudyPlanViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    WeScreen(
        title = "选择背词模式",
        onBack = { controller.navigateUp() }
    ) {
        // Titles end with an emoji, so the lookup below uses contains. A plan text equal to the
        // bare title still finds its card.
        val mlList = listOf(
            Triple(R.drawable.bc_m1, "速刷模式 🚀", "模式说明：通过短时间内高频、快速\n过词的方式强化记忆。\n适用场景：考试冲刺阶段、碎片化学\n习、复习巩固旧词"),
            Triple(R.drawable.bc_m2, "轻松模式 😉", "模式说明：通过单选题及快速过词的\n方式强化记忆。\n适用场景：日常学习、强化短期记\n忆、灵活适配场景"),
            Triple(R.drawable.bc_m3, "强记忆模式 🤏", "模式说明：通过单选题及快速过词的三重记忆方式强化牢固记忆！\n适用场景：单词记忆不牢固、过后就忘。此方法需要大量时间记忆")
        )
        // First mode whose title contains the current recite type, or -1
        var selectedIndex = -1
        for ((index, triple) in mlList.withIndex()) {
            if (triple.second.contains(mData.value.reciteTypeText)) {
                selectedIndex = index
                break
            }
        }
        // remember keeps the value from the first composition only. The loop above runs again on
        // each recomposition, but its later results do not change the highlight.
        val selectedIndexState = remember { mutableIntStateOf(selectedIndex) }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Tapping a card changes only the local highlight; nothing is saved until 确定.
                itemsIndexed(mlList) { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .border(
                                width = 1.dp,
                                color = if (selectedIndexState.intValue == index) colorResource(id = R.color.c_00cccf) else Color.White,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .clickableNoRipple { selectedIndexState.intValue = index }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = item.first),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = item.second,
                                color = colorResource(id = R.color.c_141623),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(text = item.third, color = colorResource(id = R.color.text_gray), fontSize = 12.sp)
                        }
                    }
                }
            }
            Text(
                text = "确定",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickableNoRipple {
                        coroutineScope.launch {
                            // The index passed here is the card position 0 to 2, or -1 if no title
                            // matched the plan and no card was tapped. Going back waits for this
                            // call to return.
                            model.updateReciteType(selectedIndexState.intValue)
                            controller.navigateUp()
                        }
                    }
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .background(colorResource(id = R.color.c_00cccf), RoundedCornerShape(12.dp))
                    .padding(vertical = 13.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Review mode picker that follows the same pattern as ChooseBeiCiMode, with two cards saved
 * through updateReviewWordType.
 */
@Composable
fun ChooseReviewMode(controller: NavController, model: StudyPlanViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    WeScreen(
        title = "选择复习模式",
        onBack = { controller.navigateUp() }
    ) {
        // Position in this list is the index updateReviewWordType receives: 0 for the first card
        // and 1 for the second.
        val mlList = listOf(
            Triple(R.drawable.fx1, "简单模式 😌", "今天学习，明日复习，简单高效，\n适合考前冲刺"),
            Triple(R.drawable.fx2, "艾宾浩斯遗忘曲线 📉", "专克背词健忘症！科学拆解记忆\n网，30天形成永久记忆脑回路")
        )
        // First mode whose title contains the current review type, or -1
        var selectedIndex = -1
        for ((index, triple) in mlList.withIndex()) {
            if (triple.second.contains(mData.value.reviewWordTypeText)) {
                selectedIndex = index
                break
            }
        }
        // Seeded once from the lookup above, so later changes to reviewWordTypeText do not move
        // the highlight.
        val selectedIndexState = remember { mutableIntStateOf(selectedIndex) }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                itemsIndexed(mlList) { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .border(
                                width = 1.dp,
                                color = if (selectedIndexState.intValue == index) colorResource(id = R.color.c_00cccf) else Color.White,
                                shape = RoundedCornerShape(16.dp)
                            )
                            .clickableNoRipple { selectedIndexState.intValue = index }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = item.first),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Column {
                            Text(
                                text = item.second,
                                color = colorResource(id = R.color.c_141623),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(text = item.third, color = colorResource(id = R.color.text_gray), fontSize = 12.sp)
                        }
                    }
                }
            }
            Text(
                text = "确定",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickableNoRipple {
                        coroutineScope.launch {
                            // Saving and going back run in order inside one coroutine, which is
                            // cancelled if the screen leaves composition first.
                            model.updateReviewWordType(selectedIndexState.intValue)
                            controller.navigateUp()
                        }
                    }
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .background(colorResource(id = R.color.c_00cccf), RoundedCornerShape(12.dp))
                    .padding(vertical = 13.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Fixed 58dp text row that reports its own index when tapped. When selected, its text takes the
 * accent color and a check icon appears at the right end.
 */
@Composable
fun OrderItem(
    name: String,
    index: Int = 0,
    isSelected: Boolean = false,
    onClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clickableNoRipple { onClick(index) }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            color = colorResource(id = if (isSelected) R.color.c_00cccf else R.color.c_141623),
            fontSize = 14.sp
        )
        if (isSelected) {
            Image(
                painter = painterResource(id = R.mipmap.finish),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Preview on/off choice that is saved on every tap, with no back navigation.
 */
@Composable
fun PreviewWords(controller: NavController, model: StudyPlanViewModel) {
    WeScreen(
        title = "单词预览",
        onBack = { controller.navigateUp() }
    ) {
        val mlList = listOf("打开", "关闭")
        // Seeded from model.prevStr, giving -1 when it matches neither option.
        val selectedIndex = remember { mutableIntStateOf(mlList.indexOf(model.prevStr)) }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .background(Color.White, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    itemsIndexed(mlList) { index, name ->
                        OrderItem(name, index, selectedIndex.intValue == index) {
                            selectedIndex.intValue = it
                            // Saved directly with the label text rather than from a coroutine.
                            model.updatePrevStr(mlList[it])
                        }
                    }
                }
            }
            Text(
                text = "打开后，每次新学单词前会将所有单词用列表的形式呈现",
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 36.dp, end = 36.dp)
            )
        }
    }
}

/**
 * Pronunciation picker that saves the tapped accent label and then closes itself.
 */
@Composable
fun FaYin(controller: NavController, model: StudyPlanViewModel) {
    val mData = model.studyPlanBean.observeAsState(initial = model.defaultStudyPlanBean)
    WeScreen(
        title = "单词发音",
        onBack = { controller.navigateUp() }
    ) {
        val coroutineScope = rememberCoroutineScope()
        val mlList = listOf("美式", "英式")
        // indexOf gives -1 when pronounceText matches neither label, so both rows start
        // unselected.
        val selectedIndex = remember { mutableIntStateOf(mlList.indexOf(mData.value.pronounceText)) }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .background(Color.White, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    itemsIndexed(mlList) { index, name ->
                        OrderItem(name, index, selectedIndex.intValue == index) {
                            selectedIndex.intValue = it
                            // Unlike ChooseOrder, picking here also returns to the previous
                            // screen, after updatePronounce returns within the same coroutine.
                            coroutineScope.launch {
                                model.updatePronounce(mlList[it])
                                controller.navigateUp()
                            }
                        }
                    }
                }
            }
        }
    }
}
