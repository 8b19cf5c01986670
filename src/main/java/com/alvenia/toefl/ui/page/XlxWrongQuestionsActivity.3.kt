package com.alvenia.toefl.ui.page

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.ui.viewmodel.XlxPagerViewModel
import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.launch

private const val LISTENING_TYPE = "listening"
private val COLOR_PAGE_BG = Color(0xFFF5F6F7)
private val COLOR_TEXT_PRIMARY = Color(0xFF111111)
private val COLOR_ACTION = Color(0xFF00CCCF)

/**
 * Hosts the wrong-question screen as its only content.
 */
class XlxWrongQuestionsActivity : BaseKt() {
    override fun onCreate(stats: Bundle?) {
        super.onCreate(stats)
        setContent {
            XlxWrongQuestionsScreen()
        }
    }
}

/**
 * The wrong-question screen. Category tabs select a type tree, header tabs select a question type,
 * and a paged list shows the wrong questions filtered by status and title keyword.
 */
@Composable
private fun XlxWrongQuestionsScreen(
    model: XlxWrongQuestionsViewModel = viewModel()
) {
    // tabs and tabTypes are parallel lists: the label at an index belongs to the type code at the
    // same index.
    val tabs = listOf("听力", "阅读", "写作")
    val tabTypes = listOf("listening", "reading", "writing")
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    var selectedHeaderIndex by remember { mutableIntStateOf(0) }
    val headerScope = rememberCoroutineScope()

    val typeTreeResp by model.mTypeTreeBean.observeAsState()

    val typeDataMap =
        remember { mutableStateMapOf<String, List<TypeTreeBean>>() }
    val masteredOverrideMap =
        remember { mutableStateMapOf<String, Boolean>() }
    var selectedQuestionType by remember { mutableStateOf("") }
    var currentCategory by remember { mutableStateOf(tabTypes.first()) }
    // mTypeTreeBean is one shared LiveData, and its value does not say which category it belongs
    // to. This records the category that was last requested, so it must be set before every
    // typeTree call.
    var pendingTypeCode by remember { mutableStateOf(tabTypes.first()) }
    var titleKeyword by remember { mutableStateOf<String?>(null) }
    var selectedStatus by remember { mutableStateOf(WrongStatusFilter.ALL) }
    var isSearchMode by remember { mutableStateOf(false) }
    var showStatusMenu by remember { mutableStateOf(false) }
    var searchKeyword by remember { mutableStateOf("") }
    var selectedQuestion by remember { mutableStateOf<QuestionWrapper?>(null) }
    val context = LocalContext.current

    // Loads the first tab's tree once, when the screen enters composition.
    LaunchedEffect(Unit) {
        pendingTypeCode = tabTypes.first()
        model.typeTree(tabTypes.first())
    }

    // The response is filed under pendingTypeCode, so it lands in the map slot of the most
    // recently requested category.
    LaunchedEffect(typeTreeResp) {
        typeTreeResp?.let { typeDataMap[pendingTypeCode] = it }
    }

    // Category trees are cached in typeDataMap, so a tab fetches its tree only the first time it
    // is selected. Switching back to a tab reuses the cached list.
    LaunchedEffect(selectedTabIndex) {
        val category = tabTypes[selectedTabIndex]
        if (typeDataMap[category] == null) {
            pendingTypeCode = category
            model.typeTree(category)
        }
    }
    val category = tabTypes[selectedTabIndex]
    val rawList = typeDataMap[category].orEmpty()
    // The writing tab only lists the "sentence" entry of its tree. The other tabs show every
    // entry.
    val currentList = if (category == "writing") {
        rawList.filter { it.typeCode == "sentence" }
    } else {
        rawList
    }
    // The pager always has at least one page, so the empty-state page can still render before the
    // tree loads or when it has no entries.
    val headerPagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { if (currentList.isEmpty()) 1 else currentList.size }
    )

    // When the header count changes, for example when a different tab's tree arrives, the
    // selection goes back to the first page so the index stays within the new list.
    LaunchedEffect(currentList.size) {
        selectedHeaderIndex = 0
        headerPagerState.scrollToPage(0)
    }

    // Swiping the pager drives the header selection. A header tap sets the index first and then
    // animates the pager, which lands here with the same value.
    LaunchedEffect(headerPagerState.currentPage) {
        selectedHeaderIndex = headerPagerState.currentPage
    }

    // 根据当前标签与标题 Tab 决定查询类型
    LaunchedEffect(selectedTabIndex, selectedHeaderIndex, currentList) {
        // Nothing is queried until the tree for the tab has loaded. Headers without a typeCode are
        // skipped. currentCategory and selectedQuestionType are only set together here, so they
        // always describe the same header.
        if (currentList.isNotEmpty()) {
            val item = currentList.getOrNull(selectedHeaderIndex) ?: return@LaunchedEffect
            val code = item.typeCode ?: return@LaunchedEffect
            currentCategory = tabTypes[selectedTabIndex]
            selectedQuestionType = code
            model.ensureWrongPager(
                selectedQuestionType,
                currentCategory,
                selectedStatus.toApiIsMastered(),
                titleKeyword
            )
        }
    }

    // This uses the same four arguments as ensureWrongPager. It is null until a pager exists for
    // them, for example before any header is chosen, and then the empty page is shown.
    val wrongPager = model.getWrongPager(
        selectedQuestionType,
        currentCategory,
        selectedStatus.toApiIsMastered(),
        titleKeyword
    )
    val lazyPaging = wrongPager?.collectAsLazyPagingItems()

    val lifecycleOwner = LocalLifecycleOwner.current
    // The first ON_RESUME arrives as soon as the observer is added to an already resumed
    // lifecycle, and the pager loads on its own then. Skipping it avoids a second load; every
    // later resume, such as returning from another screen, refreshes the list. The effect restarts
    // whenever lazyPaging changes, which resets resumedOnce.
    DisposableEffect(lifecycleOwner, lazyPaging) {
        var resumedOnce = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (resumedOnce) {
                    lazyPaging?.refresh()
                } else {
                    resumedOnce = true
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 标题栏滚动到选中项
    val titleListState = rememberLazyListState()
    // Keeps the selected header visible in the title row, whether it was chosen by tapping or by
    // swiping the pager.
    LaunchedEffect(selectedHeaderIndex) {
        if (currentList.isNotEmpty() && selectedHeaderIndex >= 0) {
            titleListState.animateScrollToItem(selectedHeaderIndex)
        }
    }

    // 掌握状态切换成功后本地更新对应题目的 isMastered
    val masterToggleResult by model.mWrongMasterToggleResult.observeAsState()
    // The result is stored as an override keyed by question, so rows already loaded show the new
    // mastered state without reloading the pager. If the dialog is showing that same question,
    // selectedQuestion is updated too.
    LaunchedEffect(masterToggleResult) {
        val result = masterToggleResult ?: return@LaunchedEffect
        val key = questionUiKey(result.questionType, result.questionId)
        masteredOverrideMap[key] = result.isMastered

        val current = selectedQuestion
        if (current == null ||
            questionUiKey(current) != key
        ) {
            return@LaunchedEffect
        }
        selectedQuestion = current.copy(isMastered = result.isMastered)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(COLOR_PAGE_BG)
            .systemBarsPadding(),
    ) {
        if (!isSearchMode) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 返回
                Image(
                    painter = painterResource(R.mipmap.icon_nva_back),
                    contentDescription = "back",
                    modifier = Modifier
                        .size(22.dp)
                        .clickableNoRipple { (context as Activity).finish() }
                )

                Spacer(modifier = Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    tabs.forEachIndexed { index, title ->
                        NavTabItem(
                            label = title,
                            selected = selectedTabIndex == index,
                            onClick = { selectedTabIndex = index }
                        )
                        if (index != tabs.lastIndex) {
                            Spacer(modifier = Modifier.width(32.dp)) // 16*2
                        }
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // 搜索
                Image(
                    painter = painterResource(R.mipmap.icon_s_h),
                    contentDescription = "search",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { isSearchMode = true }
                )
            }
        } else {
            // 搜索框视图
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp)
                        .background(Color.White, RoundedCornerShape(18.dp))
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.mipmap.icon_s_h),
                        contentDescription = "search",
                        modifier = Modifier.size(28.dp)
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    BasicTextField(
                        value = searchKeyword,
                        onValueChange = {
                            searchKeyword = it
                            val keyword = it.trim().takeIf { value -> value.isNotBlank() }
                            if (keyword != titleKeyword) {
                                titleKeyword = keyword
                                if (selectedQuestionType.isNotBlank()) {
                                    model.refreshWrongPager(
                                        selectedQuestionType,
                                        currentCategory,
                                        selectedStatus.toApiIsMastered(),
                                        keyword
                                    )
                                }
                            }
                        },
                        textStyle = TextStyle(color = COLOR_TEXT_PRIMARY, fontSize = 13.sp),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            if (searchKeyword.isEmpty()) {
                                Text(
                                    text = "搜题目标题...",
                                    color = Color(0x4D111111),
                                    fontSize = 12.sp
                                )
                            }
                            innerTextField()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = "取消",
                    color = COLOR_ACTION,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .clickableNoRipple {
                            isSearchMode = false
                            searchKeyword = ""
                            // Cancelling reloads only if a title filter was actually applied.
                            // Leaving search with an empty box costs no request.
                            val shouldRefresh = titleKeyword != null
                            if (shouldRefresh) {
                                titleKeyword = null
                                if (selectedQuestionType.isNotBlank()) {
                                    model.refreshWrongPager(
                                        selectedQuestionType,
                                        currentCategory,
                                        selectedStatus.toApiIsMastered(),
                                        null
                                    )
                                }
                            }
                        },
                )
            }
        }

        if (currentList.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                LazyRow(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(),
                    state = titleListState,
                    contentPadding = PaddingValues(start = 12.dp, end = 90.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    items(
                        count = currentList.size,
                        key = { index -> currentList[index].id ?: index }
                    ) { index ->
                        val item = currentList[index]
                        val isSelected = index == selectedHeaderIndex
                        val labelText = "${item.name.orEmpty()} (${item.totalCount ?: 0})"
                        NavTabItem(
                            label = labelText,
                            selected = isSelected,
                            onClick = {
                                if (selectedHeaderIndex == index && headerPagerState.currentPage == index) {
                                    return@NavTabItem
                                }
                                selectedHeaderIndex = index
                                headerScope.launch {
                                    // 目标项在可见范围左侧时先直接滚动列表，再切换分页
                                    val firstVisible = titleListState.firstVisibleItemIndex
                                    if (index < firstVisible) {
                                        titleListState.scrollToItem(index)
                                    }
                                    headerPagerState.animateScrollToPage(index)
                                }
                            }
                        )
                    }
                }

                // 右侧渐变遮罩
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .height(36.dp)
                        .width(96.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    COLOR_PAGE_BG,
                                    Color(0x00F5F6F7)
                                )
                            )
                        )
                )

                // 右侧状态筛选按钮
                Box(modifier = Modifier.align(Alignment.CenterEnd).zIndex(1f)) {
                    // The button height in pixels is measured at layout time so the popup opens
                    // 4dp below it. It is 0 until the first layout.
                    var anchorHeight by remember { mutableStateOf(0) }
                    val density = LocalDensity.current
                    Row(
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(17.dp))
                            .clickableNoRipple { showStatusMenu = !showStatusMenu }
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                            .onGloballyPositioned { coordinates ->
                                anchorHeight = coordinates.size.height
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = selectedStatus.label,
                            color = COLOR_TEXT_PRIMARY,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Image(
                            painter = painterResource(id = R.mipmap.icon_g_jt_x),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .graphicsLayer {
                                    // The arrow is flipped while the menu is open.
                                    rotationZ = if (showStatusMenu) 180f else 0f
                                }
                        )
                    }

                    if (showStatusMenu) {
                        Popup(
                            alignment = Alignment.TopEnd,
                            offset = IntOffset(
                                x = 0,
                                y = anchorHeight + with(density) { 4.dp.roundToPx() }
                            ),
                            onDismissRequest = { showStatusMenu = false },
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(width = 124.dp, height = 156.dp)
                                    .shadow(
                                        22.dp,
                                        RoundedCornerShape(12.dp),
                                        clip = false,
                                        ambientColor = Color(0x33000000),
                                        spotColor = Color(0x33000000)
                                    )
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.icon_g_sjx),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier.matchParentSize()
                                )
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    WrongStatusFilter.entries.forEach { option ->
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(40.dp)
                                                .clickableNoRipple {
                                                    // The chosen option is passed directly, and the
                                                    // current title keyword is kept, so the status
                                                    // filter and the search combine.
                                                    selectedStatus = option
                                                    showStatusMenu = false
                                                    val refreshed = titleKeyword
                                                    model.refreshWrongPager(
                                                        selectedQuestionType,
                                                        currentCategory,
                                                        option.toApiIsMastered(),
                                                        refreshed
                                                    )
                                                },
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = option.label,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(end = 16.dp),
                                                color = if (option == selectedStatus) COLOR_ACTION else COLOR_TEXT_PRIMARY,
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Medium,
                                                textAlign = TextAlign.Center
                                            )
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

        HorizontalPager(state = headerPagerState) {
            // Zero items shows the empty text. This also covers the time while the first page is
            // still loading.
            if (lazyPaging != null && lazyPaging.itemCount != 0) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(count = lazyPaging.itemCount) { index ->
                        val question = lazyPaging[index] ?: return@items
                        // Overrides from mastery toggles take priority over the paged data, which
                        // may have been loaded before the toggle.
                        val mastered = masteredOverrideMap[questionUiKey(question)]
                        val displayQuestion =
                            if (mastered == null) question else question.copy(isMastered = mastered)
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White, RoundedCornerShape(12.dp))
                                .clickableNoRipple {
                                    // The row stores the question with its override applied, so
                                    // the dialog opens with the state the row showed.
                                    selectedQuestion = displayQuestion
                                    model.showDlg = true
                                }
                                .padding(12.dp)
                        ) {
                            Text(
                                text = questionUiKey(displayQuestion),
                                color = COLOR_TEXT_PRIMARY,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "暂无数据", color = Color(0xFF9395A4), fontSize = 14.sp)
                }
            }
        }

        // showDlg lives on the view model, so the dialog stays open across recompositions of this
        // screen.
        if (model.showDlg) {
            // The override is applied again here, because a toggle may arrive while the dialog is
            // open.
            val dialogQuestion = selectedQuestion?.let { question ->
                val mastered = masteredOverrideMap[questionUiKey(question)]
                if (mastered == null) question else question.copy(isMastered = mastered)
            }
            // Back press and outside taps do not close this dialog. It closes only through the
            // inner dialog's callbacks, which clear showDlg.
            Dialog(
                onDismissRequest = { model.showDlg = false },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                    decorFitsSystemWindows = true
                )
            ) {
                TipsDlgCenter(
                    dialogQuestion,
                    currentCategory,
                    onDismiss = { model.showDlg = false },
                    onSubmit = { model.showDlg = false }
                )
            }
        }
    }
}

/**
 * A confirmation dialog that toggles a question's mastered state. When the mark request returns,
 * onSubmit is called with the new state.
 */
@Composable
private fun TipsDlgCenter(
    question: QuestionWrapper?,
    category: String,
    onDismiss: () -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    // Without an Activity nothing is drawn, because callSaverMaster needs one.
    val activity = LocalContext.current as? Activity ?: return
    var reason by remember { mutableStateOf("") }
    // A null question is treated as not mastered.
    val isMastered = question?.isMastered == true
    val buttonText = if (isMastered) "确认取消" else "提交"
    val promptText = if (isMastered) "确认将该题取消已掌握么？" else "请输入取消掌握的原因"
    // A separate view model handles the mark request. Its result is observed below.
    val viewModel: XlxPagerViewModel = viewModel()
    val markMasterResp by viewModel.mMarkMasterResult.observeAsState()

    // Any non-null mark result closes the dialog. The argument is the new mastered state, the
    // opposite of what the dialog opened with.
    LaunchedEffect(markMasterResp) {
        if (markMasterResp != null) {
            onSubmit(!isMastered)
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier.padding(horizontal = 18.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(12.dp, RoundedCornerShape(20.dp))
                    .background(Color.White, RoundedCornerShape(20.dp))
                    .padding(horizontal = 34.dp, vertical = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "取消掌握",
                    color = COLOR_TEXT_PRIMARY,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = promptText,
                    color = COLOR_TEXT_PRIMARY,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.5.sp
                )
                Spacer(modifier = Modifier.height(14.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(145.dp)
                        .background(COLOR_PAGE_BG, RoundedCornerShape(12.dp))
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    // The hint is shown only in the not-mastered branch and only while nothing has
                    // been typed.
                    val showHint = !isMastered && reason.isEmpty()
                    androidx.compose.foundation.text.BasicTextField(
                        value = reason,
                        onValueChange = { reason = it },
                        modifier = Modifier.fillMaxSize(),
                        textStyle = TextStyle(
                            color = COLOR_TEXT_PRIMARY,
                            fontSize = 12.sp,
                            lineHeight = 17.sp
                        ),
                        singleLine = false,
                        decorationBox = { innerTextField ->
                            if (showHint) {
                                Text(
                                    text = "请输入原因",
                                    color = Color(0xFFB1B1B5),
                                    fontSize = 12.sp
                                )
                            }
                            innerTextField()
                        }
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = COLOR_PAGE_BG,
                            contentColor = COLOR_TEXT_PRIMARY
                        ),
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                    ) {
                        Text(text = "取消", fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                    Button(
                        onClick = {
                            if (isMastered) {
                                // An already mastered question is unmarked with an empty reason.
                                // Otherwise it is marked with the typed reason. With no question,
                                // id 0 is sent.
                                viewModel.callSaverMaster(
                                    activity,
                                    LISTENING_TYPE,
                                    question?.questionId ?: 0,
                                    false,
                                    ""
                                )
                            } else {
                                viewModel.callSaverMaster(
                                    activity,
                                    LISTENING_TYPE,
                                    question?.questionId ?: 0,
                                    true,
                                    reason
                                )
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = COLOR_ACTION,
                            contentColor = Color.White
                        ),
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                    ) {
                        Text(text = buttonText, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}
