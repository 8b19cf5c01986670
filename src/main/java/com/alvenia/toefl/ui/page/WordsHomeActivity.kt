/*
 * Builds the word-study home page and the screens it links to. WordsHomeActivity turns on
 * edge-to-edge drawing, renders WordsHomeScreen, and calls the view model's worHomeNew() and
 * clearCache() on every resume. WordsHomeScreen observes wordHomeBeanResp. Once a WordHomeBean is
 * present, it stacks four cards under a search row that opens ChaCiActivity: progress, today's
 * plan, free practice and today's overview. Each card reads only the bean it is given and starts
 * other activities, passing bookId where needed; go2Act picks between a preview list and the study
 * or review screen from a cached setting. Nothing on this page calls DynamicMixedTextAndInput or
 * ArcSelector, which keep their own state.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.DisposableEffect
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.WordsReviewViewModel
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.ui.page.newbeici.BeiCiActivity
import com.alvenia.toefl.ui.page.newbeici.FuXiActivity
import com.alvenia.toefl.ui.view.ShapeAndText
import com.alvenia.toefl.ui.view.WeScreen
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.widget.CustomProgressBar
import com.alvenia.toefl.words.CcWordsListNewActivity
import com.alvenia.toefl.words.ClockTodayActivity
import com.alvenia.toefl.words.ScWordsListNewActivity
import com.alvenia.toefl.words.WordsListNewActivity
import com.lzx.starrysky.utils.showToast
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The activity-scoped view model is passed into WordsHomeScreen explicitly, so onResume and the
 * composables work on the same instance.
 */
class WordsHomeActivity : BaseComposeActivity() {
    val viewModel: WordsReviewViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Runs once when the content enters composition. Both detectDarkMode lambdas return
            // false, so the light variants always apply: a transparent status bar and a white
            // navigation-bar scrim.
            DisposableEffect(Unit) {
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.auto(
                        android.graphics.Color.TRANSPARENT,
                        android.graphics.Color.TRANSPARENT
                    ) { false },
                    navigationBarStyle = SystemBarStyle.auto(
                        lightScrim = android.graphics.Color.WHITE,
                        darkScrim = android.graphics.Color.BLACK
                    ) { false }
                )
                // DisposableEffect must end with onDispose; nothing is undone here, so the
                // edge-to-edge setting stays in place after the content leaves composition.
                onDispose {
                    // 这里可以处理 Activity 退出时的清理工作
                }
            }

            WordsHomeScreen(viewModel)
        }
    }

    /**
     * Runs on first show and again after returning from any activity started from this page. Both
     * view-model calls happen before super.onResume().
     */
    override fun onResume() {
        viewModel.worHomeNew()
        viewModel.clearCache()
        super.onResume()
    }
}

/**
 * Turns a sentence with "____" blanks into a flowing row of text pieces and single-line inputs,
 * one input per blank. The button joins the pieces back together with the typed answers and shows
 * the result as its own label.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DynamicMixedTextAndInput(inputString: String) {
    // For example, "I ____ to ____." splits into ["I ", " to ", "."], which gives two blanks. A
    // string with no marker gives one segment and no inputs.
    val segments = inputString.split("____")
    // Sized once to segments.size - 1 entries. Because remember has no key, the list keeps that
    // size across recompositions.
    val textFields = remember { mutableStateListOf(*Array(segments.size - 1) { "" }) }
    val fontSize = 16.sp
    val textStyle = remember { TextStyle.Default.copy(fontSize = fontSize) }
    val density = LocalDensity.current
    var resultText by remember { mutableStateOf("") }

    FlowRow(
        modifier = Modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp), // 水平间距
        verticalArrangement = Arrangement.Center // 垂直居中
    ) {
        // Empty pieces produce no Text, for example when the string starts or ends with a blank or
        // two blanks are adjacent, but the blank after such a piece is still drawn.
        segments.forEachIndexed { index, segment ->
            if (segment.isNotEmpty()) {
                Text(
                    text = segment,
                    modifier = Modifier.padding(end = 4.dp), // 仅右侧间距
                    style = textStyle
                )
            }

            // The last segment has no blank after it, so inputs are drawn only for indices 0 until
            // segments.size - 1.
            if (index < segments.size - 1) {
                // 计算 TextField 宽度
                val textFieldWidth by
                    remember(textFields[index]) {
                        // Width is the font size in pixels times the character count. At density 2
                        // and font scale 1, 16 sp is 32 px, so five characters give 160 px, which
                        // is 80 dp.
                        derivedStateOf {
                            with(density) { textStyle.fontSize.toPx() * textFields[index].length }
                        }
                    }

                // widthIn comes first, so the computed width cannot drop below 100 dp. In the 80
                // dp example above the field is drawn at 100 dp, and it grows only beyond that.
                BasicTextField(
                    value = textFields[index],
                    onValueChange = { newValue -> textFields[index] = newValue },
                    modifier = Modifier
                        .widthIn(min = 100.dp)
                        .width(with(density) { textFieldWidth.toDp() }),
                    textStyle = textStyle,
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        Column {
                            innerTextField()
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(if (textFields[index].isEmpty()) Color.Gray else Color.Black)
                            )
                        }
                    }
                )
            }
        }

        Button(
            onClick = {
                resultText = segments.mapIndexed { i, part -> part + textFields.getOrElse(i) { "" } }
                    .joinToString("")
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            Text(text = resultText)
        }
    }
}


/**
 * Shows a horizontal, snapping row of seven numbered circles laid out on an arc. The circle
 * nearest the viewport center is the selected one: it is drawn largest, highest and white, and
 * tapping any circle scrolls it toward that spot.
 */
@Composable
fun ArcSelector() {
    val items = listOf("1", "2", "3", "4", "5", "6", "7")
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // 动态计算选中项（性能优化）
    val centerIndex by remember {
        // Re-evaluated whenever layoutInfo changes during scrolling, but it notifies readers only
        // when the chosen index itself changes.
        derivedStateOf {
            val viewport = listState.layoutInfo
            val center = viewport.viewportStartOffset + viewport.viewportSize.width / 2
            // Picks the visible item whose midpoint is closest to the viewport midpoint. If
            // nothing is visible yet, such as before the first layout, it defaults to index 3.
            viewport.visibleItemsInfo.minByOrNull {
                val itemCenter = it.offset + it.size / 2
                abs(itemCenter - center)
            }?.index ?: 3
        }
    }

    // 计算每个项的弧形参数（优化计算性能）
    val itemSizeDps = remember(items.size, centerIndex) {
        // Recomputed only when centerIndex changes, producing one size and y-offset pair per item
        // from its distance to the center.
        items.mapIndexed { index, _ ->
            val distance = abs(index - centerIndex)
            // Each step away from the center removes 15 dp, with a floor of 30 dp: distance 0
            // gives 80 dp, distance 2 gives 50 dp, and distance 4 would give 20 dp, so it becomes
            // 30 dp.
            val size = (80 - distance * 15).dp.coerceAtLeast(30.dp)
            // The downward offset grows with the square of the distance, which bends the row into
            // an arc: distance 1 gives 8 dp, 2 gives 32 dp and 3 gives 72 dp.
            val offset = (distance * distance * 8).dp
            size to offset
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
            .statusBarsPadding()
    ) {
        // Horizontal padding of half the screen width minus 40 dp lets the first and last 80 dp
        // circles scroll to the center. The snap fling behavior settles each fling on an item.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(
                horizontal = (LocalConfiguration.current.screenWidthDp / 2 - 40).dp
            ),
            horizontalArrangement = Arrangement.spacedBy(25.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
        ) {
            itemsIndexed(items) { index, item ->
                val (itemSize, itemOffset) = itemSizeDps[index]
                // The size and offset come from the precomputed list, so centerIndex changes
                // restyle every circle without any per-item calculation.
                Box(
                    modifier = Modifier
                        .offset(y = itemOffset)
                        .size(itemSize)
                        .background(
                            color = if (index == centerIndex) Color.White else Color.LightGray,
                            shape = CircleShape
                        )
                        .clickable {
                            // Animates until the tapped item is the first visible one. Thanks to
                            // the content padding, that puts a center-sized item near the middle.
                            coroutineScope.launch { listState.animateScrollToItem(index) }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = item)
                }
            }
        }
    }
}


/**
 * The page body inside WeScreen: a search row that only navigates, then four cards drawn from the
 * observed WordHomeBean.
 */
@Composable
internal fun WordsHomeScreen(viewModel: WordsReviewViewModel = viewModel()) {

    val context = LocalContext.current
    // Null until the LiveData first emits, so only the search row is shown before the home data
    // arrives.
    val selectedBookData by viewModel.wordHomeBeanResp.observeAsState()
    WeScreen(
        title = "背词",
        padding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 29.dp),
        scrollEnabled = true
    ) {
        // Search Bar
        Row(
            Modifier
                .clickableNoRipple {
                    context.startActivity(Intent(context, ChaCiActivity::class.java))
                }
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "在这里输入你想查找的单词吧～",
                modifier = Modifier.weight(1f),
                color = Color(0xFFCCCDD6),
                fontSize = 14.sp
            )

            Image(
                painter = painterResource(id = R.mipmap.icon_beici_seacher2),
                contentDescription = null, modifier = Modifier.size(18.dp)
            )
        }


        // Smart casts do not apply to a delegated local property, hence the !! after the null
        // check; the value cannot change between the check and these reads within one composition.
        if (selectedBookData != null) {
            Spacer(Modifier.height(12.dp))
            CardItem1(selectedBookData!!)
            Spacer(Modifier.height(12.dp))
            CardItem2(selectedBookData!!)
            Spacer(Modifier.height(12.dp))
            FreeLx(selectedBookData!!)
            Spacer(Modifier.height(12.dp))
            TodayOverview(selectedBookData!!)
        }
    }
}

/**
 * Shows the book name, a link to StudyPlanActivity, and a two-layer progress bar with mastered,
 * learned and total word counts.
 */
@Composable
private fun CardItem1(wordHomeBean: WordHomeBean) {
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = wordHomeBean.bookName,
                modifier = Modifier.weight(1f),

                color = colorResource(id = R.color.c_141623),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "查看计划",
                Modifier
                    .clickableNoRipple {
                        context.startActivity(
                            Intent(
                                context,
                                StudyPlanActivity::class.java
                            )
                        )
                    }
                    .background(
                        color = Color(0xFFF4F4F4),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color(0xFF9395A4),
                fontSize = 12.sp
            )
        }

        // Both ratios use wordSum as the denominator. For 300 words with 60 mastered and 120
        // learned, progress is 0.2 and secondaryProgress is 0.4. With wordSum 0, Float division
        // gives NaN or Infinity, which is passed on unchanged.
        CustomProgressBar(
            progress = wordHomeBean.wordReviewSum.toFloat() / wordHomeBean.wordSum.toFloat(),
            secondaryProgress = wordHomeBean.wordLearnedSum.toFloat() / wordHomeBean.wordSum.toFloat(),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
        )

        Row(

            Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "掌握" figure is wordReviewSum, the same value that drives the primary progress
            // layer above.
            ShapeAndText(
                str = "掌握 " + wordHomeBean.wordReviewSum
            )
            Spacer(Modifier.width(23.dp))
            ShapeAndText(
                shapeColor = Color(0xFFB3F0F1),
                str = "已学 " + wordHomeBean.wordLearnedSum
            )

            Spacer(Modifier.weight(1f))

            Text(
                text = "${wordHomeBean.wordSum}" + " 词",
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Shows today's plan, with the pending new and review word counts, and two buttons that both route
 * through go2Act with this book's id.
 */
@Composable
private fun CardItem2(wordHomeBean: WordHomeBean) {
    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Text(
            text = "今日学习计划",
            modifier = Modifier,
            color = colorResource(id = R.color.c_141623),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // Only the new-word row takes the completion flag: when isTodayCompleted is 1, its count
        // is replaced by the completed label. The review row always shows its count.
        PlanItem(
            "待新学", wordHomeBean.todayWaitLearnWordCount,
            R.mipmap.icon_daixinxue, wordHomeBean.isTodayCompleted == 1
        )
        PlanItem("待复习", wordHomeBean.todayWaitReviewWordCount, R.mipmap.icon_daifuxi)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Always starts the new-word flow (type 0), even when todayWaitLearnWordCount is 0 or
            // bookId is empty.
            Text(
                "新学", modifier = Modifier
                    .clickableNoRipple {
                        go2Act(context, 0, wordHomeBean.bookId)
                    }
                    .background(
                        color = colorResource(id = R.color.c_00cccf),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 58.dp, vertical = 13.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                "复习", modifier = Modifier
                    .clickableNoRipple {
                        // A zero review count only shows a toast; any other count starts the
                        // review flow as type 1.
                        if (wordHomeBean.todayWaitReviewWordCount == 0) {
                            ToastUtils.showShort("暂无复习单词")

                        } else {
                            go2Act(context, 1, wordHomeBean.bookId)
                        }

                    }
                    .background(
                        color = colorResource(id = R.color.c_141623),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 58.dp, vertical = 13.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

        }
    }
}

/**
 * Starts the flow for a book, where type 0 means new words and any other value means review, as
 * the two buttons above call it. The cached "prevStr" setting decides whether a preview list comes
 * first.
 */
private fun go2Act(
    context: Context,
    type: Int,
    bookId: String
) {

    // An unset "prevStr" reads as the default "打开", so the preview screen is used until some other
    // value has been saved. The preview gets both type and bookId.
    if (MyCacheUtil.getStringValueByDafualStr("prevStr", "打开") == "打开") {
        val intent = Intent(context, WordsListPreViewActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("bookId", bookId)
        context.startActivity(intent)
    } else {
        // Without the preview, only bookId is passed on, since the chosen activity already encodes
        // the type.
        if (type == 0) {
            val intent = Intent(context, BeiCiActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, FuXiActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

}

/**
 * One row of the plan card: an icon, a title that takes the remaining width, and either the count
 * followed by a unit or, when isTodayCompleted is true, the completed label.
 */
@Composable
private fun PlanItem(
    title: String = "待新学",
    num: Int = 0,
    @DrawableRes iconId: Int = R.mipmap.icon_daixinxue,
    isTodayCompleted: Boolean = false
) {

    // The 16 dp top padding sits inside the fixed 44 dp height, leaving 28 dp for the icon and
    // text.
    Row(
        Modifier
            .height(44.dp)
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = iconId), contentDescription = "",
            Modifier.size(24.dp)
        )

        Text(
            text = title,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            color = colorResource(id = R.color.c_141623),
            fontSize = 14.sp
        )

        // When completed, the count is not shown at all, so num is ignored.
        if (isTodayCompleted) {
            Text(
                text = "已完成",
                modifier = Modifier,
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        } else {
            Text(
                text = "$num",
                modifier = Modifier,
                color = colorResource(id = R.color.c_141623),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "词",
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Shows five practice shortcuts. Each first checks bookId and shows a toast when it is empty;
 * otherwise it starts its list screen for that book.
 */
@Composable
private fun FreeLx(wordHomeBean: WordHomeBean) {
    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        Text(
            text = "自由练习",
            modifier = Modifier,
            color = colorResource(id = R.color.c_141623),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier
                    .clickableNoRipple {
                        // TextUtils.isEmpty treats both null and "" as empty, so a bean without a
                        // book never starts the activity.
                        if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                            ToastUtils.showShort("请先选择书本")
                        } else {
                            val detailIntent = Intent(
                                context,
                                WordsListNewActivity::class.java
                            )
                            detailIntent.putExtra("bookId", wordHomeBean.bookId)
                            // The first three shortcuts open the same WordsListNewActivity with
                            // showPinXie true and differ only in the bottomStr text they pass.
                            detailIntent.putExtra("showPinXie", true)
                            detailIntent.putExtra("bottomStr", "开始随身听")
                            context.startActivity(detailIntent)
                        }


                    }
                    .padding(start = 3.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_beici_listen),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = "随身听",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 10.sp
                )

            }


            Column(
                modifier = Modifier
                    .clickableNoRipple {
                        if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                            ToastUtils.showShort("请先选择书本")
                        } else {
                            val detailIntent = Intent(
                                context,
                                WordsListNewActivity::class.java
                            )
                            detailIntent.putExtra("bookId", wordHomeBean.bookId)
                            detailIntent.putExtra("showPinXie", true)
                            detailIntent.putExtra("bottomStr", "开始速刷")
                            context.startActivity(detailIntent)
                        }

                    }
                    .padding(start = 37.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_beici_sushua2),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = "速刷词",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 10.sp
                )

            }


            Column(
                modifier = Modifier
                    .clickableNoRipple {
                        if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                            ToastUtils.showShort("请先选择书本")
                        } else {
                            val detailIntent = Intent(
                                context,
                                WordsListNewActivity::class.java
                            )
                            detailIntent.putExtra("bookId", wordHomeBean.bookId)
                            detailIntent.putExtra("showPinXie", true)
                            detailIntent.putExtra("bottomStr", "开始拼写")
                            context.startActivity(detailIntent)
                        }
                    }
                    .padding(start = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_beici_pinxie),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = "单词拼写",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 10.sp
                )

            }


            // The mistake-list shortcut passes only bookId, with no showPinXie or bottomStr
            // extras.
            Column(
                modifier = Modifier
                    .clickableNoRipple {
                        if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                            ToastUtils.showShort("请先选择书本")
                        } else {
                            val detailIntent = Intent(
                                context,
                                CcWordsListNewActivity::class.java
                            )
                            detailIntent.putExtra("bookId", wordHomeBean.bookId)
                            context.startActivity(detailIntent)
                        }
                    }
                    .padding(start = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_beici_sushua),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = "错词本",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 10.sp
                )

            }

            // The new-word-list shortcut also passes only bookId, to ScWordsListNewActivity.
            Column(
                modifier = Modifier
                    .clickableNoRipple {
                        if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                            ToastUtils.showShort("请先选择书本")
                        } else {
                            val detailIntent = Intent(
                                context,
                                ScWordsListNewActivity::class.java
                            )
                            detailIntent.putExtra("bookId", wordHomeBean.bookId)
                            context.startActivity(detailIntent)
                        }
                    }
                    .padding(start = 38.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(id = R.drawable.icon_beici_sushua),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

                Text(
                    text = "生词本",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 10.sp
                )

            }


        }
    }
}

/**
 * Shows three of today's figures from the bean, plus a check-in link guarded by the same
 * empty-bookId check as the practice shortcuts.
 */
@Composable
private fun TodayOverview(wordHomeBean: WordHomeBean) {
    val context = LocalContext.current

    Column(
        Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "今日学习总览",
                modifier = Modifier,
                color = colorResource(id = R.color.c_141623),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = "去打卡",
                modifier = Modifier.clickableNoRipple {
                    // This guard shows its message through the starrysky showToast extension on
                    // Context, not ToastUtils as elsewhere on this page.
                    if (TextUtils.isEmpty(wordHomeBean.bookId)) {
                        context.showToast("请先选择书本")
                    } else {
                        // ClockTodayActivity is started with no extras; bookId is only checked
                        // here, not passed.
                        context.startActivity(Intent(context, ClockTodayActivity::class.java))
                    }
                },
                color = colorResource(id = R.color.text_gray),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )

        }


        Row(
            Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier.padding(start = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // fen is shown as it comes, through string interpolation, with no unit or
                // formatting added.
                Text(
                    text = "${wordHomeBean.fen}",
                    modifier = Modifier,
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = "学习时长",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.text_gray),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }


            Column(
                modifier = Modifier.padding(start = 66.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = "${wordHomeBean.todayReviewCount}",
                    modifier = Modifier,
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = "复习单词",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.text_gray),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }


            Column(
                modifier = Modifier.padding(start = 66.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = "${wordHomeBean.todayLearnedCount}",
                    modifier = Modifier,
                    color = colorResource(id = R.color.c_141623),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = "学习单词",
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(id = R.color.text_gray),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }


        }
    }
}
