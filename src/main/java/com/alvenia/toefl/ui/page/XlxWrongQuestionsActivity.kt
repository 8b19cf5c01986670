/*
 * Shows a Compose screen with subject tabs, a pager of question-type headers, a title search and a
 * mastery filter over a paged question list, and opens a dialog card for a tapped question.
 * XlxWrongQuestionsScreen caches each type tree that XlxWrongQuestionsViewModel returns under the
 * subject pending at that moment. The chosen header's typeCode, the filter and the keyword then
 * select the paging flow, which is refreshed on later resumes. Toggle results go into a local
 * override map that both rows and the dialog apply over paged data. Top-level helpers parse stored
 * answers and option tags and rebuild a listening set as AnswerResult objects.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.jx.AnswerResult
import com.alvenia.toefl.bean.xlx.jx.JxDetail
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxOption
import com.alvenia.toefl.bean.xlx.jx.SubQuestionResultBean
import org.json.JSONArray
import android.app.Activity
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
import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.ui.viewmodel.XlxPagerViewModel
import com.alvenia.toefl.ui.viewmodel.XlxWrongQuestionsViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import com.alvenia.toefl.utils.JxRouter
import com.alvenia.toefl.bean.xlx.XlxOption

/**
 * Installs XlxWrongQuestionsScreen as the whole content; the viewModel() calls inside the screen
 * resolve against this activity, so its view models are scoped to it.
 */
class XlxWrongQuestionsActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            XlxWrongQuestionsScreen()
        }
    }
}

/**
 * Maps the filter to the isMastered value passed to the pager calls, where null means no filter.
 * The when has no else branch, so a new WrongStatusFilter entry will not compile until it gets a
 * mapping here.
 */
internal fun WrongStatusFilter.toApiIsMastered(): String? = when (this) {
    WrongStatusFilter.ALL -> null
    WrongStatusFilter.MASTERED -> "1"
    WrongStatusFilter.UNMASTERED -> "0"
}

/**
 * Key for per-question UI state such as the mastery overrides. For example, type "reading" and id
 * 42 give "reading|42". The type is included so that equal ids under different types stay apart.
 */
private fun questionUiKey(questionType: String, questionId: Int): String = "$questionType|$questionId"

/**
 * Same key, built from a QuestionWrapper's own questionType and questionId.
 */
private fun questionUiKey(question: QuestionWrapper): String = questionUiKey(question.questionType, question.questionId)

/**
 * Reads an answer array such as [{"questionId":3,"answer":" B "}] into {3="B"}. Entries that are
 * not objects, or whose questionId is missing, non-numeric or below 1, are skipped. A repeated id
 * keeps its last answer. Null, blank or malformed JSON gives an empty map instead of throwing.
 */
internal fun parseQuestionAnswerMap(userAnswerJson: String?): Map<Int, String> {
    if (userAnswerJson.isNullOrBlank()) return emptyMap()
    return runCatching {
        val array = JSONArray(userAnswerJson)
        buildMap {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val questionId = item.optInt("questionId", -1)
                val answer = item.optString("answer", "").trim()
                if (questionId > 0) put(questionId, answer)
            }
        }
    }.getOrDefault(emptyMap())
}

/**
 * Same parsing as parseQuestionAnswerMap, but keyed by each entry's blankIndex, so only blank
 * indexes of 1 or more survive.
 */
internal fun parseBlankAnswerMap(userAnswerJson: String?): Map<Int, String> {
    if (userAnswerJson.isNullOrBlank()) return emptyMap()
    return runCatching {
        val array = JSONArray(userAnswerJson)
        buildMap {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val blankIndex = item.optInt("blankIndex", -1)
                val answer = item.optString("answer", "").trim()
                if (blankIndex > 0) put(blankIndex, answer)
            }
        }
    }.getOrDefault(emptyMap())
}

// Maps numeric option tags 1-4 to letters A-D; other tags are only trimmed and upper-cased.
private fun normalizeOptionTag(tag: String): String = when (tag.trim().uppercase()) {
    "1" -> "A"
    "2" -> "B"
    "3" -> "C"
    "4" -> "D"
    else -> tag.trim().uppercase()
}

/** The option's label as the answers show it, such as "A" for tag "1". */
private fun XlxOption.correctAnswerLabel(): String = normalizeOptionTag(optionTag)

// Accepts a JSON array, a comma-separated list or a run of single-character tags.
internal fun parseOptionTags(answer: String?): List<String> {
    val raw = answer.orEmpty().trim()
    if (raw.isBlank()) return emptyList()
    // Input starting with [ is read only as a JSON array: if it fails to parse, the result is
    // empty, with no fallback to the comma or per-character forms.
    val parts = if (raw.startsWith("[")) {
        runCatching {
            val array = JSONArray(raw)
            buildList {
                for (i in 0 until array.length()) add(array.optString(i))
            }
        }.getOrDefault(emptyList())
    } else if (raw.contains(",")) {
        // Pieces keep their spaces until normalizeOptionTag trims them, so "A, b" gives A and B;
        // the empty piece in "A,,B" is removed by the blank filter.
        raw.split(",")
    } else {
        // Every character becomes a tag, so "AC" gives A and C, while "10" splits into "1" and
        // "0", which normalize to "A" and "0".
        raw.map { it.toString() }
    }
    // Duplicates are dropped after normalization and the first occurrence keeps its place, so "1A"
    // gives just [A] and "BA" stays [B, A]. Callers that compare these lists with == are therefore
    // sensitive to order.
    return parts
        .map(::normalizeOptionTag)
        .filter { it.isNotBlank() }
        .distinct()
}

/**
 * Builds a JxDetail from the wrapper's detail. The defaulted parameters let a caller replace the
 * analysis, correct answer, items, options and text fields. originalText defaults to the first
 * sub-question's originalText, falling back to questionContent when there is no sub-question or
 * its text is null. Missing numbers become 0 and missing strings become empty. The constructor
 * arguments below are positional, so their order must follow JxDetail's parameters.
 */
internal fun buildBaseDetail(
    wrapper: QuestionWrapper,
    analysis: String = wrapper.detail.analysis.orEmpty(),
    correctAnswerValue: Any? = wrapper.detail.correctAnswer,
    items: List<JxItem> = emptyList(),
    options: List<JxOption> = emptyList(),
    questionContent: String = wrapper.detail.questionContent.orEmpty(),
    questionStem: String = wrapper.detail.questionStem.orEmpty(),
    questionTitle: String = wrapper.detail.questionTitle.orEmpty(),
    questionText: String = wrapper.detail.titleOrContent.orEmpty(),
    originalText: String? = wrapper.detail.questions.orEmpty().firstOrNull()?.originalText
        ?: wrapper.detail.questionContent,
): JxDetail {
    val detail = wrapper.detail
    // The fourth argument is the detail's own correctAnswer serialized by Gson ("[]" when null),
    // whatever correctAnswerValue holds. questionType falls back to the first sub-question's type,
    // then to empty. A status that is null or not an integer string becomes 0.
    return JxDetail(
        analysis,
        detail.answerTime ?: 0,
        detail.blankChoiceId ?: 0,
        GsonUtils.toJson(detail.correctAnswer ?: emptyList<Any>()),
        detail.createBy.orEmpty(),
        detail.createTime.orEmpty(),
        options,
        detail.sentenceId ?: 0,
        questionContent,
        questionStem,
        questionTitle,
        questionText,
        detail.speakingUnifiedQuestion.orEmpty(),
        detail.audioUrl.orEmpty(),
        detail.imageUrl.orEmpty(),
        detail.speakingId ?: 0,
        detail.titleOrContent.orEmpty(),
        detail.questionType ?: detail.questions.orEmpty().firstOrNull()?.questionType ?: "",
        items,
        detail.status?.toIntOrNull() ?: 0,
        detail.questionerAvatar,
        detail.responderAvatar,
        detail.questionerQuestion,
        detail.sentenceId,
        correctAnswerValue,
        detail.dailyLifeId,
        null,
        wrapper.questionType,
        originalText,
    )
}

/**
 * Turns one listening set into a single AnswerResult whose detail carries one JxItem per
 * sub-question. Each option's correct and selected flags are recomputed from normalized tags
 * rather than copied.
 */
internal fun buildListeningAnswerResults(wrapper: QuestionWrapper): List<AnswerResult> {
    // Maps each sub-question id to the user's answer string, taken from the wrapper's stored
    // answer JSON.
    val userAnswerMap = parseQuestionAnswerMap(wrapper.userAnswer)
    val questions = wrapper.detail.questions.orEmpty()
    // Maps each sub-question id, as a string, to the letters of its options flagged isCorrect "1",
    // in sortOrder. For example, correct options tagged "2" and "4" give "BD". Sub-questions with
    // no flagged option are filtered out, so their correct answer below is empty.
    val correctAnswers = questions.associate { question ->
        question.questionId.toString() to question.options.orEmpty()
            .filter { it.isCorrect == "1" }
            .sortedBy { it.sortOrder }
            .joinToString("") { it.correctAnswerLabel() }
    }.filterValues { it.isNotBlank() }

    val items = questions.map { question ->
        val userAnswer = userAnswerMap[question.questionId].orEmpty()
        // The map is keyed by the id's string form, so the lookup converts the Int id the same
        // way.
        val correctAnswer = correctAnswers[question.questionId.toString()].orEmpty()
        // Both sides go through parseOptionTags. For example, a correct "BD" splits per character
        // into [B, D], while a user answer "B" gives [B], which does not match.
        val userTags = parseOptionTags(userAnswer)
        val correctTags = parseOptionTags(correctAnswer)
        JxItem(
            analysis = question.analysis.orEmpty(),
            analysisAudioUrl = question.analysisAudioUrl.orEmpty(),
            answerTime = question.answerTime ?: 0,
            audioUrl = question.audioUrl.orEmpty(),
            imageUrl = question.imageUrl.orEmpty(),
            itemId = question.questionId,
            originalText = question.originalText.orEmpty(),
            options = question.options.orEmpty().map { option ->
                JxOption(
                    blankChoiceId = 0,
                    optionContent = option.optionContent,
                    optionId = 0,
                    optionTag = option.optionTag,
                    isCorrect = if (correctTags.contains(normalizeOptionTag(option.optionTag))) "1" else "0",
                    isSelect = userTags.contains(normalizeOptionTag(option.optionTag)),
                    sortOrder = option.sortOrder,
                ).apply {
                    // Every option carries the sub-question's whole answer string, not only its
                    // own tag.
                    this.userAnswer = userAnswer
                }
            },
            questionStem = question.detailQuestionStem ?: question.questionContent.orEmpty(),
            questionContent = question.questionContent.orEmpty(),
        ).apply {
            // These fields are set after construction. Missing values fall back to empty strings,
            // to -1 for detail_dailyLifeId and to "1" for item_questionType.
            detail_imgUrl = question.imageUrl.orEmpty()
            detail_questionTitle = question.detail_questionTitle.orEmpty()
            detail_questionContent = question.detail_questionContent.orEmpty()
            detail_dailyLifeId = question.detail_dailyLifeId ?: -1
            an_questionType = wrapper.questionType
            item_questionType = question.questionType ?: "1"
            // detail_isCorrect and isCorrect come from the same list comparison, one as a "1"/"0"
            // string and one as a Boolean.
            detail_isCorrect = if (userTags == correctTags) "1" else "0"
            d_questionStem = question.detailQuestionStem.orEmpty()
            d_blankResults = emptyList()
            d_analysis = question.analysis.orEmpty()
            d_originalText = question.originalText.orEmpty()
            // The set-level audio URL is copied onto every item.
            d_audioUrl = wrapper.detail.audioUrl.orEmpty()
            this.userAnswer = userAnswer
            this.correctAnswer = correctAnswer
            isCorrect = userTags == correctTags
        }
    }

    // The base detail keeps the wrapper's analysis and receives these items, with no options.
    val detail = buildBaseDetail(
        wrapper = wrapper,
        analysis = wrapper.detail.analysis.orEmpty(),
        items = items,
    )

    // Always a one-element list holding the whole set.
    return listOf(
        AnswerResult(
            analysis = wrapper.detail.analysis.orEmpty(),
            blankResults = emptyList(),
            correctAnswer = correctAnswers,
            detail = detail,
            isCorrect = if (items.all { it.isCorrect } && items.isNotEmpty()) "1" else "0",
            questionId = wrapper.questionId,
            questionType = wrapper.questionType,
            useTime = 0,
            userAnswer = wrapper.userAnswer.orEmpty(),
            subQuestionResults = ArrayList<SubQuestionResultBean>(),
        )
    )
}

/**
 * The category code sent by both callSaverMaster calls in the first TipsDlgCenter.
 */
private const val LISTENING_TYPE = "listening"
private val COLOR_PAGE_BG = Color(0xFFF5F6F7)
private val COLOR_TEXT_PRIMARY = Color(0xFF111111)
/**
 * Shared accent for the search cancel text, the selected filter option and the first dialog's
 * submit button.
 */
private val COLOR_ACTION = Color(0xFF00CCCF)


/**
 * Drives everything from local state. The subject tab picks a category and its cached header list,
 * and the header pager's page picks a typeCode. That typeCode, with the category, status filter
 * and keyword, names the paging flow read from the view model on each recomposition.
 */
@Composable
private fun XlxWrongQuestionsScreen(
    model: XlxWrongQuestionsViewModel = viewModel()
) {
    // tabs and tabTypes are parallel by index; tabTypes holds the category codes sent to the view
    // model.
    val tabs = listOf("听力", "阅读", "写作")
    val tabTypes = listOf("listening", "reading", "writing")
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // The header that is highlighted and queried. It follows the pager's page but is set directly
    // on a tap, so the highlight moves before the page animation ends.
    var selectedHeaderIndex by remember { mutableIntStateOf(0) }
    // Runs the list scroll and page animation started by a header tap.
    val headerScope = rememberCoroutineScope()

    val typeTreeResp by model.mTypeTreeBean.observeAsState()

    // Type trees cached per category code. A category that has an entry, even an empty list, is
    // not fetched again.
    val typeDataMap =
        remember { mutableStateMapOf<String, List<TypeTreeBean>>() }
    // Mastery flags from toggle results, keyed by questionUiKey. Entries stay for the life of this
    // composition and win over whatever a paging refresh brings back.
    val masteredOverrideMap =
        remember { mutableStateMapOf<String, Boolean>() }
    // Empty until an effect copies a header's typeCode; the search and cancel handlers skip their
    // refresh while it is blank.
    var selectedQuestionType by remember { mutableStateOf("") }
    // Set only together with selectedQuestionType, so while a new tab's tree is loading, the pager
    // keeps the previous tab's category and type.
    var currentCategory by remember { mutableStateOf(tabTypes.first()) }
    // The next typeTreeResp is filed under whatever category this holds when it arrives, so it is
    // set before every typeTree call.
    var pendingTypeCode by remember { mutableStateOf(tabTypes.first()) }
    // The keyword in effect: null when the field is empty or only spaces, otherwise the trimmed
    // text.
    var titleKeyword by remember { mutableStateOf<String?>(null) }
    var selectedStatus by remember { mutableStateOf(WrongStatusFilter.ALL) }
    var isSearchMode by remember { mutableStateOf(false) }
    var showStatusMenu by remember { mutableStateOf(false) }
    var searchKeyword by remember { mutableStateOf("") }
    // The question shown in the dialog. It is set when a row is tapped and replaced when a toggle
    // result matches its key.
    var selectedQuestion by remember { mutableStateOf<QuestionWrapper?>(null) }
    val context = LocalContext.current

    // Loads the first tab's tree on first composition.
    LaunchedEffect(Unit) {
        pendingTypeCode = tabTypes.first()
        model.typeTree(tabTypes.first())
    }

    // Runs when the observed value changes; a null value, before any reply, is ignored.
    LaunchedEffect(typeTreeResp) {
        typeTreeResp?.let { typeDataMap[pendingTypeCode] = it }
    }

    // Fetches only when the tab has no cached entry, so returning to a tab that was loaded before
    // reads the cache.
    LaunchedEffect(selectedTabIndex) {
        val category = tabTypes[selectedTabIndex]
        if (typeDataMap[category] == null) {
            pendingTypeCode = category
            model.typeTree(category)
        }
    }
    val category = tabTypes[selectedTabIndex]
    val rawList = typeDataMap[category].orEmpty()
    // The writing tab shows only entries whose typeCode is "sentence"; other tabs show the whole
    // tree.
    val currentList = if (category == "writing") {
        rawList.filter { it.typeCode == "sentence" }
    } else {
        rawList
    }
    // At least one page, so the pager still has a page for the empty-list text when a tab has no
    // headers.
    val headerPagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { if (currentList.isEmpty()) 1 else currentList.size }
    )

    // Keyed on the size only. A new header list of a different size jumps back to the first
    // header, while a same-sized list, for example after switching tabs, keeps the current index.
    LaunchedEffect(currentList.size) {
        selectedHeaderIndex = 0
        headerPagerState.scrollToPage(0)
    }

    // Swiping the pager moves the header selection; taps drive the pager the other way through
    // animateScrollToPage.
    LaunchedEffect(headerPagerState.currentPage) {
        selectedHeaderIndex = headerPagerState.currentPage
    }

    // 根据当前标签与标题 Tab 决定查询类型
    LaunchedEffect(selectedTabIndex, selectedHeaderIndex, currentList) {
        // Also keyed on the list, so a fresh tree for the same tab re-runs it. An out-of-range
        // index or a null typeCode returns early and leaves the previous type and category in
        // effect.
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

    // Read on every recomposition with the current four values; when it is null, the pager shows
    // the empty text.
    val wrongPager = model.getWrongPager(
        selectedQuestionType,
        currentCategory,
        selectedStatus.toApiIsMastered(),
        titleKeyword
    )
    // A different flow object from the view model starts a new collection and a new lazyPaging,
    // which also re-keys the resume observer below.
    val lazyPaging = wrongPager?.collectAsLazyPagingItems()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Refreshes the list on every ON_RESUME except the first, for example when coming back from an
    // activity the dialog started. The skipped event is the first the observer sees, whether a
    // real resume or the replay LifecycleRegistry sends when an observer joins an already resumed
    // lifecycle. A new lazyPaging re-registers with the flag cleared.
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
    LaunchedEffect(selectedHeaderIndex) {
        // Skipped while the tab has no headers, since there is no item to scroll to.
        if (currentList.isNotEmpty() && selectedHeaderIndex >= 0) {
            titleListState.animateScrollToItem(selectedHeaderIndex)
        }
    }

    // 掌握状态切换成功后本地更新对应题目的 isMastered
    val masterToggleResult by model.mWrongMasterToggleResult.observeAsState()
    // The override is written before the dialog check, so list rows show the new state even when
    // the dialog now holds another question or none.
    LaunchedEffect(masterToggleResult) {
        val result = masterToggleResult ?: return@LaunchedEffect
        val key = questionUiKey(result.questionType, result.questionId)
        masteredOverrideMap[key] = result.isMastered

        // Only the dialog's own question is replaced, compared by type-and-id key, so a result for
        // another question leaves it untouched.
        val current = selectedQuestion
        if (current == null ||
            questionUiKey(current) != key
        ) {
            return@LaunchedEffect
        }
        selectedQuestion = current.copy(isMastered = result.isMastered)
    }

    // The page background colour is also the opaque end of the header fade, so the fade blends
    // into the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(COLOR_PAGE_BG)
            .systemBarsPadding(),
    ) {
        // The top bar shows either back, subject tabs and search, or the search field with its
        // cancel action.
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
                    // A tap only changes selectedTabIndex; the fetch, header list and pager
                    // selection follow from the effects above.
                    tabs.forEachIndexed { index, title ->
                        NavTabItem(
                            text = title,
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
                    // The pager is refreshed only when the trimmed keyword changes. For example,
                    // going from "ab" to "ab " sends nothing, and clearing the field sets
                    // titleKeyword to null. Before a header type is chosen, the keyword is stored
                    // but no refresh is sent.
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
                                // The placeholder shows only while the raw text is empty, so a
                                // field holding just spaces hides it.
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
                            // Leaving search always clears the text, but refreshes only when a
                            // keyword was in effect, so cancelling an empty or all-space search
                            // sends no request.
                            isSearchMode = false
                            searchKeyword = ""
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

        // The header row and status filter appear only when the tab has headers; the pager below
        // shows either way.
        if (currentList.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The 90dp end padding lets the last header scroll clear of the 96dp fade and the
                // filter chip drawn over the row's right end.
                LazyRow(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(),
                    state = titleListState,
                    contentPadding = PaddingValues(start = 12.dp, end = 90.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Keys are typeIds, so they must be unique within a tab's list; LazyRow throws
                    // on duplicate keys.
                    items(
                        count = currentList.size,
                        key = { index -> currentList[index].typeId }
                    ) { index ->
                        val item = currentList[index]
                        val isSelected = index == selectedHeaderIndex
                        // For example, name "X" with a null totalCount reads "X (0)".
                        val labelText = "${item.typeName} (${item.totalCount ?: 0})"
                        NavTabItem(
                            text = labelText,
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
                                    // The pager's page change then feeds back into
                                    // selectedHeaderIndex, and the title list animates to the same
                                    // item.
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
                    // Height of the filter chip in pixels, measured on layout and used to open the
                    // menu just below it.
                    var anchorHeight by remember { mutableStateOf(0) }
                    val density = LocalDensity.current
                    // Tapping the chip flips the menu; the popup's dismiss request closes it on an
                    // outside tap.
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
                                    // The arrow turns upside down while the menu is open.
                                    rotationZ = if (showStatusMenu) 180f else 0f
                                }
                        )
                    }

                    if (showStatusMenu) {
                        // Aligned to the top end of the chip's box and pushed down by the chip's
                        // height plus 4dp. For example, a 60px chip at density 3 opens 72px down.
                        Popup(
                            alignment = Alignment.TopEnd,
                            offset = IntOffset(
                                x = 0,
                                y = anchorHeight + with(density) { 4.dp.roundToPx() }
                            ),
                            onDismissRequest = { showStatusMenu = false },
                        ) {
                            // A fixed 124 by 156dp box; the background image is stretched to fill
                            // it and the options sit on top.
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
                                    // One 40dp row per filter entry; with the three entries and
                                    // 16dp of top padding, they take 136dp of the 156dp box.
                                    WrongStatusFilter.entries.forEach { option ->
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(40.dp)
                                                .clickableNoRipple {
                                                    // Picking an option closes the menu and refreshes
                                                    // with that option's value and the current keyword,
                                                    // even when it is the option already selected.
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

        // Every page draws the same list for the current selection; the page index only drives the
        // headers.
        HorizontalPager(state = headerPagerState) {
            // The empty text also shows while the first page is still loading, since itemCount is
            // 0 then.
            if (lazyPaging != null && lazyPaging.itemCount != 0) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(count = lazyPaging.itemCount) { index ->
                        val question = lazyPaging[index] ?: return@items
                        // The override map beats the paged copy, so a toggled question shows its
                        // new state before any refresh.
                        val mastered = masteredOverrideMap[questionUiKey(question)]
                        val displayQuestion =
                            if (mastered == null) question else question.copy(isMastered = mastered)
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White, RoundedCornerShape(12.dp))
                                .clickableNoRipple {
                                    // The dialog gets the copy with the override applied, and the
                                    // view model's showDlg flag opens it.
                                    selectedQuestion = displayQuestion
                                    model.showDlg = true
                                }
                                .padding(12.dp)
                        ) {
                            // The question's title (as the card shows it) over its type.
                            Column {
                                Text(
                                    text = (displayQuestion.detail.questionTitle ?: "").ifBlank { displayQuestion.detail.titleOrContent ?: "" },
                                    color = COLOR_TEXT_PRIMARY,
                                    fontSize = 15.sp
                                )
                                Text(
                                    text = displayQuestion.getDisplayName(),
                                    color = Color(0xFF9395A4),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            } else {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "暂无数据", color = Color(0xFF9395A4), fontSize = 14.sp)
                }
            }
        }

        if (model.showDlg) {
            // The override is applied again at each recomposition, so a toggle result reaches the
            // open dialog even if selectedQuestion was not replaced.
            val dialogQuestion = selectedQuestion?.let { question ->
                val mastered = masteredOverrideMap[questionUiKey(question)]
                if (mastered == null) question else question.copy(isMastered = mastered)
            }
            // Back presses and outside taps are turned off, so the dialog closes only through the
            // card's onClose calls.
            Dialog(
                onDismissRequest = { model.showDlg = false },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                    decorFitsSystemWindows = true
                )
            ) {
                // With onClose and onToggleMaster named, this call reaches the second
                // TipsDlgCenter overload below.
                TipsDlgCenter(
                    dialogQuestion,
                    currentCategory,
                    onClose = { model.showDlg = false },
                    onToggleMaster = ToggleMasteredAction(model)
                )
            }
        }
    }
}

/**
 * Confirmation dialog for changing mastery: for a mastered question it asks only for confirmation,
 * otherwise it prompts for a reason. Submit calls callSaverMaster with the opposite of the current
 * state. Once mMarkMasterResult holds a value, onSubmit reports that opposite. Without an Activity
 * context nothing is composed, and a null question is sent as id 0.
 */
@Composable
private fun TipsDlgCenter(
    question: QuestionWrapper?,
    category: String,
    onDismiss: () -> Unit,
    onSubmit: (Boolean) -> Unit
) {
    val activity = LocalContext.current as? Activity ?: return
    var reason by remember { mutableStateOf("") }
    val isMastered = question?.isMastered == true
    val buttonText = if (isMastered) "确认取消" else "提交"
    val promptText = if (isMastered) "确认将该题取消已掌握么？" else "请输入取消掌握的原因"
    val viewModel: XlxPagerViewModel = viewModel()
    val markMasterResp by viewModel.mMarkMasterResult.observeAsState()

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
                    // The field stays editable in both states, but its hint shows only for an
                    // unmastered question with no text yet.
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
                    // Cancel only calls onDismiss; nothing is sent.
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
                                // Mastered: sends false with no reason.
                                viewModel.callSaverMaster(
                                    activity,
                                    LISTENING_TYPE,
                                    question?.questionId ?: 0,
                                    false,
                                    ""
                                )
                            } else {
                                // Not mastered: sends true with the typed reason, which may be
                                // empty.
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

// Dialog card for a wrong question: shows its title, label, mastery progress,
// practice date and the buttons to view the analysis, practise again or
// toggle the mastered state.
@Composable
private fun TipsDlgCenter(
    question: QuestionWrapper? = null,
    questionCategory: String = "",
    onClose: () -> Unit = {},
    onToggleMaster: (QuestionWrapper) -> Unit = {}
) {
    val context = LocalContext.current
    val title = question?.detail?.questionTitle ?: ""
    // The title first, then titleOrContent when the title is blank, then empty.
    val q = title.ifBlank { question?.detail?.titleOrContent ?: "" }
    val type = question?.getDisplayName() ?: ""
    val ty = type.ifBlank { "" }
    // The practice date as formatCreateTime2 renders wrongQuestionTime.
    val localTime = formatCreateTime2(question?.wrongQuestionTime)
    val qq = localTime.ifBlank { "" }
    // The total is at least 1, and the correct count is clamped into 0..total. For example,
    // totalCount 0 with lastCorrectSubCount 5 shows 1/1, and a null question shows 0/1.
    val zong = question?.totalCount?.coerceAtLeast(1) ?: 1
    val dui = question?.lastCorrectSubCount?.coerceIn(0, zong) ?: 0
    // The toggle icon is the only part of the card that reflects the mastered state; its label
    // stays the same either way.
    val bName = if (question?.isMastered == true) R.drawable.icon_g_gou else R.drawable.icon_g_q
    val questionType = question?.questionType
    Column(modifier = Modifier.width(320.dp)) {
        Box(
            modifier = Modifier
                .width(320.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0f to Color(0xFFCDFDFE),
                            0.23584905660377359f to Color(0xFFFFFFFF)
                        )
                    )
                )
        ) {
            // clickableNoRipple comes before padding, so the tap area includes the 12dp padding;
            // zIndex keeps the icon above the Column drawn after it.
            Image(
                painter = painterResource(id = R.mipmap.gb1),
                contentDescription = "",
                modifier = Modifier
                    .clickableNoRipple { onClose.invoke() }
                    .zIndex(1f)
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .size(24.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 20.dp, bottom = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFBDEFF0),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    Text(
                        text = ty, color = Color(0xFF00CCCF), fontSize = 13.sp, fontWeight = FontWeight(
                            600
                        )
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = q,
                    color = Color(0xFF111111),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            0.5.dp, Color(0xFFF0F0F0), RoundedCornerShape(20.dp)
                        )
                        .background(Color.Transparent, RoundedCornerShape(20.dp))
                        .padding(vertical = 30.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left half: the correct count over the total, both as bold 24sp figures.
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "掌握进度",
                            color = Color(0x66111111),
                            fontSize = 11.sp,
                            fontWeight = FontWeight(500)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = dui.toString(),
                                color = Color(0xFF111111),
                                fontSize = 24.sp,
                                fontWeight = FontWeight(700)
                            )
                            Text(
                                text = "/$zong",
                                color = Color(0x66111111),
                                fontSize = 24.sp,
                                fontWeight = FontWeight(700)
                            )
                        }
                    }
                    Box(
                        modifier = Modifier
                            .width(0.5.dp)
                            .height(48.dp)
                            .background(Color(0xFFE2E5E8))
                    )
                    // Right half: the practice date, separated from the left half by the
                    // 48dp-tall, 0.5dp-wide divider.
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "练习日期",
                            color = Color(0x66111111),
                            fontSize = 11.sp,
                            fontWeight = FontWeight(500)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = qq,
                            color = Color(0xFF111111),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(700)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(46.dp))
                // Two equal-width buttons: view the analysis and practise again.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Button row
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .background(Color(0xFFF0F0F0), RoundedCornerShape(11.dp))
                            .clickableNoRipple {
                                // Navigates only when buildJxAnswerResults returns something;
                                // otherwise the tap does nothing and the dialog stays open. The
                                // page title falls back from the set name to questionTitle to
                                // titleOrContent.
                                val ans = question?.buildJxAnswerResults() ?: emptyList()
                                if (ans.isNotEmpty()) {
                                    question?.let {
                                        JxRouter.jumpToJxPage(
                                            context,
                                            it.category,
                                            it.questionType,
                                            ans,
                                            it.questionSet.name.ifBlank {
                                                (it.detail?.questionTitle ?: "").ifBlank { it.detail?.titleOrContent ?: "" }
                                            }
                                        )
                                        onClose.invoke()
                                    }
                                }
                            }
                            .padding(horizontal = 24.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_g_yj),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "查看解析",
                            color = Color(0xFF111111),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600)
                        )
                    }
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .background(Color(0xFF111111), RoundedCornerShape(11.dp))
                            .clickableNoRipple {
                                // Closes the dialog before starting the practice page. The page is
                                // chosen from the category the screen passed in, not the
                                // question's own category used by the analysis button. Writing and
                                // any other category fall to XlxWringActivity.
                                onClose.invoke()
                                if (questionCategory == "listening") {
                                    val intent = Intent(
                                        context,
                                        XlxListeningActivity::class.java
                                    )
                                    // Besides fromError "1", the Gson-serialized wrapper in
                                    // beanJson is all each practice page receives; every branch
                                    // sends the same two extras.
                                    intent.putExtra("beanJson", GsonUtils.toJson(question))
                                    intent.putExtra("fromError", "1")
                                    context.startActivity(intent)
                                } else if (questionCategory == "reading") {
                                    // Within reading, only the daily_life and academic types open
                                    // XlxReadingYdActivity.
                                    if (questionType == "daily_life" || questionType == "academic") {
                                        val intent = Intent(
                                            context,
                                            XlxReadingYdActivity::class.java
                                        )
                                        intent.putExtra("beanJson", GsonUtils.toJson(question))
                                        intent.putExtra("fromError", "1")
                                        context.startActivity(intent)
                                    } else {
                                        // Other reading types go to the fill-in-the-blank practice
                                        val intent = Intent(
                                            context,
                                            XlxReadingFillBlankActivity::class.java
                                        )
                                        intent.putExtra("beanJson", GsonUtils.toJson(question))
                                        intent.putExtra("fromError", "1")
                                        context.startActivity(intent)
                                    }
                                } else {
                                    val intent =
                                        Intent(context, XlxWringActivity::class.java)
                                    intent.putExtra("beanJson", GsonUtils.toJson(question))
                                    intent.putExtra("fromError", "1")
                                    context.startActivity(intent)
                                }
                            }
                            .padding(horizontal = 25.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.icon_g_cl),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "重新练习",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(33.dp))
                Row(
                    modifier = Modifier.clickableNoRipple {
                        // Does nothing without a question; otherwise onToggleMaster gets the
                        // question as shown, override included.
                        question?.let { onToggleMaster.invoke(it) }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = bName),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "标记为已掌握",
                        color = Color(0xFF00CCCF),
                        fontSize = 13.sp,
                        fontWeight = FontWeight(500)
                    )
                }
            }
        }
    }
}
