package com.alvenia.toefl.ui.page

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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.Detail
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.XlxOption
import com.alvenia.toefl.bean.xlx.jx.ListeningAnswerItem
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.view.MultiSelectComponent
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.AppMediaPlay
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener
import com.alvenia.toefl.words.bean.BWordBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * 判断某道听力子题是否错题。
 * 用户答案格式：JSON 数组如 [{"questionId":1,"answer":"A"}]。
 */
private fun isSubQuestionWrong(
    wrapper: QuestionWrapper?,
    subQuestionId: Int,
    options: List<XlxOption>?
): Boolean {
    // With no wrapper there is nothing to compare, so the sub-question is never marked wrong.
    wrapper ?: return false
    // An answer string that cannot be parsed gives an empty map, so every sub-question is then
    // treated as unanswered. Entries without a positive questionId are dropped.
    val userAnswerMap = runCatching {
        val arr = JSONArray(wrapper.userAnswer ?: "")
        buildMap<Int, String> {
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                val questionId = obj.optInt("questionId", -1)
                val answer = obj.optString("answer", "").trim()
                if (questionId > 0) put(questionId, answer)
            }
        }
    }.getOrDefault(emptyMap())
    val rawUserAnswer = userAnswerMap[subQuestionId].orEmpty()
    // A raw answer may be a JSON array (["A","C"]), comma separated ("A,C") or packed keys ("AC");
    // each form becomes ["A","C"]. An answer that fails to parse gives an empty selection.
    val selected = runCatching {
        when {
            rawUserAnswer.startsWith("[") -> {
                val arr = JSONArray(rawUserAnswer)
                buildList {
                    for (i in 0 until arr.length()) add(arr.optString(i))
                }
            }
            rawUserAnswer.contains(",") -> rawUserAnswer.split(",")
            else -> rawUserAnswer.map { it.toString() }
        }
            .map {
                // Numeric keys 1 to 4 become A to D, so "13" and "A,C" compare the same. Other
                // values are kept uppercased.
                when (val raw = it.trim().uppercase()) {
                    "1" -> "A"
                    "2" -> "B"
                    "3" -> "C"
                    "4" -> "D"
                    else -> raw
                }
            }
            .filter { it.isNotBlank() }
            .distinct()
    }.getOrDefault(emptyList())
    // Correct keys are ordered by sortOrder, e.g. options C and A that are both correct with A
    // first give ["A","C"].
    val correctKeys = options.orEmpty()
        .filter { it.isCorrect == "1" }
        .sortedBy { it.sortOrder }
        .map { it.optionTag }
    // List equality depends on order, so the selection must be in the same order as correctKeys to
    // count as right. An empty selection against no correct options is not wrong.
    return selected != correctKeys
}

/**
 * Wraps this single question as page 0. The parent's type, id, content, title and dailyLifeId are
 * copied onto each sub-question so they stay available after flattening.
 */
private fun QuestionWrapper.toListeningQuestionData(): QuestionData {
    val items = listOf<QuestionWrapper>(this)
    return QuestionData(items, 0).apply {
        val flatQuestions = mutableListOf<SubQuestion>()
        items.forEach { item ->
            item.detail.questions?.let {
                if (it.isNotEmpty()) {
                    it.forEach { q ->
                        q.fType = item.questionType
                        q.fId = item.questionId
                        q.detail_questionContent = item.detail.questionContent ?: ""
                        q.detail_questionTitle = item.detail.questionTitle ?: ""
                        q.detail_dailyLifeId = item.detail.dailyLifeId ?: -1
                    }
                }
                // A null questions list adds nothing, which leaves subQuestions empty.
                flatQuestions.addAll(it)
            }
        }
        subQuestions = flatQuestions
        // A missing answerTime counts as 0 in the total.
        totalTime_ = questions.sumOf { it.detail.answerTime ?: 0 }
    }
}
//听力
@Composable
internal fun ListeningStep1(detail: Detail? = null, questionType: String? = null, onAudioComplete: () -> Unit) {
    val audioUrl = detail?.audioUrl
    val title = detail?.questionTitle?.takeIf { it.isNotBlank() }
        ?: if (questionType == "dialogue" || questionType == "answer") "Listen to a conversation" else null

    // 重要优化：在 Compose 层对同一个音频，保持同一个 PlayerListener 实例（避免重组导致播放器每次都重播）
    val listener = remember(audioUrl) {
        object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) { mediaPlayer?.start() }
            override fun Loading(mediaPlayer: AppMediaPlay?, timeSecond: Int) {}
            /**
             * Completion, timeout and error all advance, so step 2 is always reached even when the
             * audio fails.
             */
            override fun onCompletion(mediaPlayer: AppMediaPlay?) { onAudioComplete() }
            override fun onTimeOut() { onAudioComplete() }
            override fun onError() { onAudioComplete() }

        }
    }

    // Keyed on the detail id as well as the URL, so a different question that uses the same audio
    // still plays it again. Any playing audio is stopped first so two tracks never overlap.
    LaunchedEffect(audioUrl, detail?.id) {
        // 进入步骤1后自动播放，播放结束自动进入步骤2（由 listener 回调触发）
        runCatching { AppPlayer.instance().stop() }
        if (!audioUrl.isNullOrBlank()) {
            // 使用无计时器方法，适用于需要跟随 onCompletion 推进页面的场景
            AppPlayer.instance().playByUrlNoTimer(audioUrl, listener)
        } else {
            // 无音频时直接进入步骤2
            onAudioComplete()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(190.dp))

        // 听力标题文案：在图片上方展示，若无则不展示
        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 28.dp),
                color = colorResource(R.color.c_141623),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        AsyncImage(
            model = detail?.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 20.dp)
                .size(200.dp, 160.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
internal fun ListeningStep2(
    pagerState: PagerState,
    imageUrl: String?,
    pageFilledWords: MutableList<ListeningAnswerItem>,
    questionList: List<SubQuestion>,
    scope: CoroutineScope,
    fromError: String?,
    wrongQuestion: QuestionWrapper? = null,
    viewModel: XlxViewModel = viewModel(),
    onSubmitAnswers: (index: Int, showDialog: Boolean) -> Unit
) {
    // With a single sub-question isFirst and isLast are both true, so only the full-width submit
    // button shows.
    val isFirst = pagerState.currentPage == 0
    val isLast = pagerState.currentPage == questionList.lastIndex

    // 自动播放当前子题音频
    val currentAudio = questionList[pagerState.currentPage].audioUrl
    val playerListener = remember(currentAudio) {
        object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: AppMediaPlay?) { mediaPlayer?.start() }
            override fun Loading(mediaPlayer: AppMediaPlay?, timeSecond: Int) {}
            override fun onCompletion(mediaPlayer: AppMediaPlay?) {}
            override fun onTimeOut() {}
            override fun onError() {}
        }
    }
    // Keyed on the page too, so going back to a page plays its audio again even when the URL is
    // the same. The player call runs on the IO dispatcher.
    LaunchedEffect(currentAudio, pagerState.currentPage) {
        if (currentAudio.isNullOrBlank()) {
            // 没有音频，直接停止实例
            runCatching { AppPlayer.instance().stop() }
        } else {
            withContext(Dispatchers.IO) {
                AppPlayer.instance().playByUrl(currentAudio, playerListener)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = questionList.size,
            userScrollEnabled = false
        ) { page ->
            ListeningPage(
                pageFilledWords = pageFilledWords,
                question = questionList[page],
                imageUrl = imageUrl,
                fromError = fromError,
                wrongQuestion = wrongQuestion,
                viewModel = viewModel,
                onFilledWordsChanged = { newWords ->
                    // 记录当前子题最后一次提交的填写内容（用于整体提交）
                    val sub = questionList[page]
                    val item = pageFilledWords.find { it.questionId == sub.questionId }
                    if (item != null) {
                        // Keys are stored joined with no separator, e.g. ["A","C"] becomes "AC".
                        item.answer = newWords.joinToString("")
                    } else {
                        ListeningAnswerItem(
                            sub.questionId,
                            newWords.joinToString("")
                        ).let { pageFilledWords.add(it) }
                    }
                }
            )
        }

        // Floating next/previous button at bottom
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
            horizontalArrangement = if (isFirst) Arrangement.Start else Arrangement.spacedBy(15.dp),
            verticalAlignment = if (isFirst) Alignment.Top else Alignment.CenterVertically
        ) {
            if (isFirst) {
                // Single button: 下一题/提交答案
                Button2(
                    text = if (isLast) "提交答案" else "下一题",
                    color = colorResource(R.color.c_141623),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (isLast) {
                            // 最后一题：提交所有答案
                            onSubmitAnswers(1, false)
                        } else {
                            // This branch runs only when the page is not last, so currentPage + 1
                            // stays in range.
                            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    }
                )
            } else {
                // Two buttons 50/50 with 15dp spacing
                Button2(
                    text = "上一题",
                    color = colorResource(R.color.c_00cccf),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                    }
                )
                Button2(
                    text = if (isLast) "提交答案" else "下一题",
                    color = colorResource(R.color.c_141623),
                    modifier = Modifier.weight(1f),
                    onClick = {
                        if (isLast) {
                            // 最后一题：提交所有答案
                            onSubmitAnswers(1, false)
                        } else {
                            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun ListeningPage(
    pageFilledWords: List<ListeningAnswerItem>,
    question: SubQuestion,
    imageUrl: String?,
    fromError: String?,
    wrongQuestion: QuestionWrapper? = null,
    viewModel: XlxViewModel = viewModel(),
    onFilledWordsChanged: (List<String>) -> Unit = {}
) {
    // pre-filled from pageFilledWords for this question if exists
    val initialItem = pageFilledWords.find { it.questionId == question.questionId }
    val initialSelected = initialItem?.answer?.split("") ?: emptyList()
    // Keyed on the question, so the saved answer is read only when the page's question changes.
    // Later changes to pageFilledWords do not reset the selection.
    val selectedKeys = remember(question) { mutableStateOf(initialSelected) }

    // The word-lookup state is per page and has no key, so it lasts as long as the page stays
    // composed.
    val showWordSheet = remember { mutableStateOf(false) }
    val selectedWord = remember { mutableStateOf("") }
    val wordLoading = remember { mutableStateOf(false) }
    val wordBean = remember { mutableStateOf<BWordBean?>(null) }

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val onSelect: (List<String>) -> Unit = {
        selectedKeys.value = it
        onFilledWordsChanged(it)
    }

    // The previous result is cleared and loading is set before the request, so the sheet shows a
    // loading state instead of the last word's data.
    val onClickWord: (String) -> Unit = { word ->
        selectedWord.value = word
        showWordSheet.value = true
        wordLoading.value = true
        wordBean.value = null
        viewModel.findByWord(word, object : MyHttpCallBack<BWordBean> {
            override fun onSuccess(data: BWordBean?) {
                wordLoading.value = false
                wordBean.value = data
            }

            // On failure loading ends and wordBean stays null.
            override fun onError(code: Int, msg: String?) {
                wordLoading.value = false
            }
        })
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        AsyncImage(
            model = if (imageUrl?.isNotEmpty() == true) imageUrl else question.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 20.dp)
                .size(200.dp, 160.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit,
        )

        // 添加间距
        Spacer(modifier = Modifier.height(50.dp))

        question.questionContent?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                color = colorResource(R.color.c_141623),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
        // The wrong-answer badge appears only in error-review mode ("1") and when the stored
        // answer does not match the correct options.
        if (fromError == "1" && isSubQuestionWrong(wrongQuestion, question.questionId, question.options)) {
            Text(
                text = "错题",
                modifier = Modifier
                    .padding(6.dp)
                    .background(Color(0x1AFF2D2D), shape = RoundedCornerShape(6.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color(0xFFFF2D2D),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        MultiSelectComponent(
            items = question.options ?: listOf(),
            selectedKeys = selectedKeys.value,
            onSelect = onSelect,
            type = question.questionType,
            onClickWord = onClickWord
        )
        if (showWordSheet.value) {
            GeManBottomDlg(sheetState, { showWordSheet.value = false }, Color.White) {
                WordInfoSheetContent(
                    selectedWord.value,
                    wordLoading.value,
                    wordBean.value,
                    viewModel
                )
            }
        }
    }
}
