package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private fun remainingSecOf(state: MutableState<Int>) = state.value
private fun setRemainingSec(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun hasEndToastOf(state: MutableState<Boolean>) = state.value
private fun setHasEndToast(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun XlxReadingFillBlankScreen(
    fromError: String = "0",
    doType: Int,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel(),
    onTimeUp: () -> Unit
) {
    Log.e("XlxReadingFillBlankActivity", "XlxReadingScreen: bean.id${bean?.id}")
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            // 错题本进入
            wrongQuestion?.let { viewModel.publishWrongQuestionData(it) }
        } else {
            // 普通题目
            bean?.let { viewModel.generateListen(it.id, "fill_blank", doType, bean.record) }
        }
    }
    val mQuestionData = viewModel.mQuestionData.observeAsState()

    val list = mQuestionData.value?.questions ?: emptyList()
    val pagerState = rememberPagerState(pageCount = { list.size })
    val coroutineScope = rememberCoroutineScope()
    val isExitSubmitting = remember { mutableStateOf(false) }

    // 倒计时（秒）
    val initialTotalTimeSec = (mQuestionData.value?.totalTime_ ?: 0).coerceAtLeast(0)
    // Keyed on the total so that when the question data arrives and the total changes (e.g. from 0
    // to 60), the countdown restarts from the new value and the overlay flag resets.
    val remainingSec = remember(initialTotalTimeSec) { mutableStateOf(initialTotalTimeSec) }
    val hasEndToast = remember(initialTotalTimeSec) { mutableStateOf(false) }

    // On a one-question list the first page is also the last, so the single button reads "提交答案".
    val showRightIcon = pagerState.currentPage == 0
    // With an empty list, lastIndex is -1, so this stays false.
    val isLastPage = pagerState.currentPage == list.lastIndex

    // 倒计时逻辑（每秒减1，到0时弹出时间到提示）
    LaunchedEffect(remainingSecOf(remainingSec), initialTotalTimeSec) {
        if (remainingSecOf(remainingSec) <= 0) {
            if (!hasEndToastOf(hasEndToast) && initialTotalTimeSec > 0) {
                setHasEndToast(hasEndToast, true)
            }
        } else {
            delay(1000)
            setRemainingSec(remainingSec, remainingSecOf(remainingSec) - 1)
        }
    }


    // 统一管理用户的所有作答（按题号索引）
    val allUserAnswers = remember(list) {
        mutableStateListOf<List<CorrectAnswer>>().apply {
            repeat(list.size) { add(mutableStateListOf()) }
        }
    }

    val context = LocalContext.current
    // With no questions loaded, back is left to the system default instead of the exit dialog.
    BackHandler(enabled = list.isNotEmpty()) {
        showBackPop(context, isExitSubmitting, enterActivityMs, list, bean, wrongQuestion, viewModel, allUserAnswers)
    }

    // 整体布局用 Box 叠加，浮层叠在页面之上
    androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // 标题栏：显示题目名称
        MyAppBar(
            title = bean?.name ?: wrongQuestion?.detail?.questionTitle ?: "",
            onBackClick = {
                if (list.isEmpty()) {
                    (context as? Activity)?.finish()
                } else {
                    showBackPop(context, isExitSubmitting, enterActivityMs, list, bean, wrongQuestion, viewModel, allUserAnswers)
                }
            }
        )

        // 带控件的页面容器
        androidx.compose.foundation.layout.Box(modifier = Modifier.fillMaxSize()) {
            // 分页内容
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { page ->
                val item = list[page]
                // Each page's answer list is seeded from item.detail.correctAnswer, or starts
                // empty when that is null.
                val userChoice = remember(item) { 
                    mutableStateListOf<CorrectAnswer>().apply { addAll(item.detail.correctAnswer?: emptyList()) }
                }
                // Runs once per answer list. The slot then holds this same list, so later edits
                // made by XlxFillBlankScreen show up in allUserAnswers without another assignment.
                LaunchedEffect(userChoice) {
                    allUserAnswers[page] = userChoice
                }
                val questionTypeCode = bean?.questionTypeCode ?: wrongQuestion?.questionType
                // Only fill_blank questions are rendered. Any other type code leaves the page
                // blank.
                if (questionTypeCode == "fill_blank"){
                    XlxFillBlankScreen(item, userChoice, fromError == "1")
                }

            }

            // 底部按钮：根据页码显示
            if (showRightIcon) {
                // 仅在第一题显示“下一题”或“提交答案”（最后一题）
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp)
                ) {
                    com.alvenia.toefl.ui.page.Button2(
                        text = if (isLastPage) "提交答案" else "下一题",
                        color = colorResource(id = R.color.c_141623),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (isLastPage) {
                                submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                            } else {
                                // Reached only when the page is not the last, so currentPage + 1
                                // stays in range.
                                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            }
                        }
                    )
                }
            } else {
                // 非第一题：双按钮（上一题 + 下一题/提交）
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This row is shown only when the current page is not 0, so currentPage - 1
                    // never goes below 0.
                    com.alvenia.toefl.ui.page.Button2(
                        text = "上一题",
                        color = colorResource(id = R.color.c_00cccf),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                        }
                    )
                    com.alvenia.toefl.ui.page.Button2(
                        text = if (isLastPage) "提交答案" else "下一题",
                        color = colorResource(id = R.color.c_141623),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            if (isLastPage) {
                                submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                            } else {
                                coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            }
                        }
                    )
                }
            }
        }
    }

    // 计时结束后的底部浮层（提示 Stop answering）
    if (hasEndToastOf(hasEndToast)) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "Stop answering",
                color = colorResource(id = R.color.c_141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "The answer time has expired",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = colorResource(id = R.color.c_141623),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(30.dp,))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Closing the overlay leaves the remaining time at 0. The countdown key does not
                // change, so the overlay does not reappear on its own.
                com.alvenia.toefl.ui.page.Button2(
                    text = "继续回答",
                    color = colorResource(id = R.color.c_00cccf),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        // 继续答题，仅关闭浮层，不刷新页面
                        setHasEndToast(hasEndToast, false)
                    }
                )
                com.alvenia.toefl.ui.page.Button2(
                    text = "提交答案",
                    color = colorResource(id = R.color.c_141623),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        submitAnswers(isExitSubmitting, enterActivityMs, list, context, bean, wrongQuestion, viewModel, allUserAnswers, 1, false)
                    }
                )
            }
        }
    }
    }
}
