/*
 * Renders one fill-in-the-blank question: the title, the passage with letter-by-letter blanks
 * drawn by FillInBlankTextComponent, and a hint row. Letter edits are written back into the
 * caller's userAnswers list at position blankIndex - 1, as fixed-length strings padded with
 * spaces. When highlightWrongInput is set, the JSON answer saved in question.userAnswer is checked
 * against the correct answers to mark wrong blanks. A long press on a word opens a bottom sheet
 * that is filled by XlxViewModel.findByWord. The sheet's vocabulary button calls addWordNew or
 * delWordNew and flips a local flag only when that request succeeds.
 */
package com.alvenia.toefl.ui.page

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.CorrectAnswer
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.view.FillInBlankTextComponent
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.BWordBean
import org.json.JSONArray
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.alvenia.toefl.utils.AppPlayer
import com.alvenia.toefl.utils.PlayerListener

/**
 * Blank indices start at one while userAnswers starts at zero, so blank n is read and written at
 * userAnswers[n - 1]. The view model defaults to the one that viewModel() returns for the nearest
 * ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun XlxFillBlankScreen(question: QuestionWrapper, userAnswers: MutableList<CorrectAnswer>, highlightWrongInput: Boolean = false, viewModel: XlxViewModel = viewModel())
{
    val questionTitle = question.detail.questionTitle ?: ""
    val content = question.detail.questionContent ?: ""
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // These four states drive the word sheet: whether it is shown, which word was asked for,
    // whether its lookup is still pending, and the entry that came back. They survive
    // recomposition but are lost when the screen leaves composition.
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    // With skipPartiallyExpanded = true the sheet opens straight to full height, with no half-open
    // stop.
    val wordSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Blanks whose saved answer does not match the correct answer (case-insensitive)
    val wrongBlankIndicesPlain = remember(question.userAnswer, highlightWrongInput) {
        // The remember above is keyed on question.userAnswer and highlightWrongInput, so a
        // change of either reruns this block.
        if (!highlightWrongInput) {
            emptySet<Int>()
        } else {
            // A null or blank saved answer marks no blank, even with highlighting on.
            val userAnswerRaw = question.userAnswer ?: ""
            if (userAnswerRaw.isBlank()) {
                emptySet<Int>()
            } else {
                // Expects a JSON array of objects such as {"blankIndex":1,"answer":"Apple "}.
                // Entries that are not objects are skipped, and an index below 1 (a missing key
                // reads as -1) is dropped. A repeated index keeps the later answer. Any parse
                // error yields an empty map, and then every blank whose correct answer is not
                // blank counts as wrong.
                val userAnswerMap = runCatching<Map<Int, String>> {
                    val arr = JSONArray(userAnswerRaw)
                    buildMap {
                        for (i in 0 until arr.length()) {
                            val obj = arr.optJSONObject(i) ?: continue
                            val idx = obj.optInt("blankIndex", -1)
                            val ans = obj.optString("answer", "").trim()
                            if (idx > 0) {
                                put(idx, ans)
                            }
                        }
                    }
                }.getOrDefault(emptyMap())
                // Example: the saved map is {1:"Apple"} and the correct items are (1,"apple") and
                // (2,"tree"). Blank 1 matches ignoring case, while blank 2 reads "" and differs
                // from "tree", so the result is {2}.
                question.detail.correctAnswer.orEmpty().mapNotNull { item ->
                    val correctAnswer = item.answer.orEmpty().trim()
                    // A correct-answer item without a blankIndex can never be marked wrong.
                    val idx = item.blankIndex ?: return@mapNotNull null
                    val userAns = userAnswerMap[idx].orEmpty().trim()
                    if (!userAns.equals(correctAnswer, ignoreCase = true)) idx else null
                }.toSet()
            }
        }
    }
    // Derived state hands FillInBlankTextComponent an empty set whenever highlighting is off. The
    // remember keys rebuild it when either input changes.
    val wrongBlankIndices by remember(highlightWrongInput, wrongBlankIndicesPlain) {
        derivedStateOf { if (highlightWrongInput) wrongBlankIndicesPlain else emptySet() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .background(Color.White)
            .clickableNoRipple {
                focusManager.clearFocus(force = true)
                keyboardController?.hide()
            }
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = questionTitle,
            color = colorResource(R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(Modifier.height(14.dp))
        FillInBlankTextComponent(
            originalText = content,
            answers = userAnswers,
            wrongBlankIndices = wrongBlankIndices,
            textColor = Color(0xFFFF2D2D),
            onWordLongPress = { rawWord ->
                val word = rawWord.trim()
                if (word.isBlank()) return@FillInBlankTextComponent
                selectedWord = word
                showWordSheet = true
                wordLoading = true
                wordBean = null
                viewModel.findByWord(word, object : MyHttpCallBack<BWordBean>() {
                    override fun onSuccess(data: BWordBean?, msg: String?) {
                        // A reply for an earlier word is dropped.
                        if (selectedWord != word) return
                        wordLoading = false
                        wordBean = data
                    }

                    // After a failure the sheet shows selectedWord as its title, with the
                    // placeholder text in each section.
                    override fun onFail(msg: String?) {
                        if (selectedWord != word) return
                        wordLoading = false
                        wordBean = null
                    }
                })
            },
            onLetterEdit = { blankIndex, charIndex, newChar ->
                val answerIndex = blankIndex - 1
                val answerItem = userAnswers[answerIndex]
                val expectedLength = (answerItem.answer ?: "").length
                if (expectedLength <= 0 || charIndex !in 0 until expectedLength) {
                    // ignore invalid input beyond blank length
                } else {
                    val oldUserAnswer = answerItem.userAnswer ?: ""
                    // A shorter old answer is padded with spaces and a longer one is cut by take,
                    // so replace always works on exactly expectedLength characters.
                    val padded = if (oldUserAnswer.length < expectedLength) {
                        oldUserAnswer + " ".repeat(expectedLength - oldUserAnswer.length)
                    } else {
                        oldUserAnswer
                    }
                    val newUserAnswer = buildString {
                        val normalized = padded.take(expectedLength)
                        append(normalized)
                        // An empty newChar writes a space, which clears that cell. Input of more
                        // than one character keeps only its first character.
                        val replaceChar = if (newChar.isNotEmpty()) newChar[0].toString() else " "
                        replace(charIndex, charIndex + 1, replaceChar)
                    }
                    Log.e("XlxFillBlankScreen", "newUserAnswer = " + newUserAnswer)
                    // The item is replaced with a copy rather than changed in place, so the list
                    // slot holds a new CorrectAnswer object.
                    userAnswers[answerIndex] = answerItem.copy(userAnswer = newUserAnswer)
                }
            }
        )
        Spacer(Modifier.height(30.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.icon_qc_g),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text("轻触句子：高亮并划线", color = Color(0xFF9395A4), fontSize = 10.sp)
            Spacer(Modifier.width(24.dp))
            Image(
                painter = painterResource(R.drawable.icon_cah),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text("长按单词：查看释义", color = Color(0xFF9395A4), fontSize = 10.sp)
        }
    }
    // The sheet is composed only while showWordSheet is true. Dismissing it only hides it, and
    // selectedWord and wordBean stay as they were until the next long press.
    if (showWordSheet) {
        GeManBottomDlg(
            sheetState = wordSheetState,
            onDismissRequest = { showWordSheet = false },
            containerColor = Color.White
        ) {
            WordInfoSheetContent(
                selectedWord,
                wordLoading,
                wordBean,
                viewModel
            )
        }
    }
}

// Word information sheet. It lays out a word's pronunciations, meanings, example sentence
// and derived and synonymous forms, or a loading indicator while the word is fetched.
// Meanings are formatted by TransText; playAudio below plays a pronunciation.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WordInfoSheetContent(
    selectedWord: String,
    loading: Boolean,
    wordBean: BWordBean?,
    viewModel: XlxViewModel
) {
    // Keyed on wordId, the flag is reset from the entry's isAddVocabulary when a different word,
    // or the first loaded entry, arrives. Local toggles are kept while the same word stays on
    // screen.
    val wordId = wordBean?.wordId
    val isAddVocabulary = remember(wordId) { mutableStateOf(wordBean != null && wordBean.isAddVocabulary == 1) }
    val scope = rememberCoroutineScope()
    val title = wordBean?.wordHead.orEmpty().ifBlank { selectedWord }
    val ipaUk = wordBean?.ukphone.orEmpty()
    val ipaUs = wordBean?.usphone.orEmpty()
    val ukAudio = wordBean?.ukAudio.orEmpty()
    val usAudio = wordBean?.usAudio.orEmpty()
    val bookId = wordBean?.bookId
    // Each meaning is formatted by TransText and joined with a full-width semicolon. A null trans
    // list gives an empty string, which falls back to the placeholder below.
    val meaning = wordBean?.trans?.joinToString("；") { TransText(it) }.orEmpty()
    val firstSentence = wordBean?.twordSentences?.firstOrNull()
    // Only the first related word of the first relation group is shown.
    val firstDerivative = wordBean?.twordRels?.firstOrNull()?.twordRelWords?.firstOrNull()
    val derivativeWord = firstDerivative?.hwd.orEmpty()
    // Each synonym group contributes its non-blank headwords, or its translation when it has none.
    // The list is then de-duplicated and only the first is kept. Example: [{hwds:["", "big"]},
    // {hwds:[], tran:"large"}] gives ["big","large"] and so "big".
    val synonymText = wordBean?.twordSynos
        ?.flatMap { syno ->
            val selected = syno.hwds
                .mapNotNull { item -> item.w.takeIf { word -> word.isNotBlank() } }
            if (selected.isEmpty()) {
                syno.tran.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList()
            } else {
                selected
            }
        }
        ?.distinct()
        ?.firstOrNull()
        .orEmpty()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(50.dp)
                .height(4.dp)
                .background(Color(0xFFE6E8EB), RoundedCornerShape(2.dp))
        )
        Spacer(modifier = Modifier.height(18.dp))

        if (loading) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color(0xFF00CCCF))
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = Color(0xFF141623),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // The vocabulary button appears only when the entry has an id and a non-blank
                // bookId. Both are needed by the add call.
                if (wordId != null && !bookId.isNullOrBlank()) {
                    Image(
                        painter = if (isAddVocabulary.value) painterResource(R.drawable.icon_yichuscb) else painterResource(R.drawable.icon_shengciben),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickableNoRipple {
                                // The flag chooses delete or add. It is not changed here, only by
                                // the callback on success, so a failed request leaves the icon as
                                // it was.
                                val currentWord = wordBean ?: return@clickableNoRipple
                                val wId = currentWord.wordId
                                if (isAddVocabulary.value) {
                                    viewModel.delWordNew(wId, delWordCallback(scope, isAddVocabulary))
                                }else{
                                    viewModel.addWordNew(wId,bookId ?: "",addWordCallback(scope, isAddVocabulary))
                                }
                            }
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each pronunciation chip appears only when its phonetic text is non-blank.
                // Tapping it plays the matching audio url.
                if (ipaUk.isNotBlank()) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF00CCCF))) { append("英 ") }
                            withStyle(SpanStyle(color = Color(0x4D111111))) { append("/$ipaUk/") }
                        },
                        fontSize = 13.sp,
                        modifier = Modifier
                            .background(Color(0xFFE9FCFB), RoundedCornerShape(12.dp))
                            .clickableNoRipple { playAudio(ukAudio) }
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    )
                }
                if (ipaUs.isNotBlank()) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF00CCCF))) { append("美 ") }
                            withStyle(SpanStyle(color = Color(0x4D111111))) { append("/$ipaUs/") }
                        },
                        fontSize = 13.sp,
                        modifier = Modifier
                            .background(Color(0xFFE9FCFB), RoundedCornerShape(12.dp))
                            .clickableNoRipple { playAudio(usAudio) }
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = meaning.ifBlank { "暂无释义" },
                color = Color(0xFF141623),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0x66F5F6F7), RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "例句/EXAMPLE",
                        color = Color(0x66111111),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = firstSentence?.scontent.orEmpty().ifBlank { "暂无例句" },
                        color = Color(0xFF141623),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = firstSentence?.scn.orEmpty(),
                        color = Color(0x66111111),
                        fontSize = 13.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color(0x1AF6BE12), RoundedCornerShape(10.dp))
                        .padding(10.dp)
                ) {
                    Column {
                        Text(
                            text = "派生/DERIVATIVE",
                            color = Color(0xFFF6BE12),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = derivativeWord.ifBlank { "--" },
                            color = Color(0xFF141623),
                            fontSize = 15.sp
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color(0x66F5F6F7), RoundedCornerShape(10.dp))
                        .padding(10.dp)
                ) {
                    Column {
                        Text(
                            text = "同义/SYNONYM",
                            color = Color(0xFF8C9099),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = synonymText.ifBlank { "--" },
                            color = Color(0xFF141623),
                            fontSize = 15.sp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}


/**
 * On success the flag is written through scope.launch on the sheet's own coroutine scope.
 * rememberCoroutineScope cancels that scope when the sheet leaves composition, so a reply after
 * that point changes nothing. On failure nothing is changed.
 */
private fun delWordCallback(scope: CoroutineScope, isAddVocabulary: MutableState<Boolean>) =
    object : MyHttpCallBack<Any>() {
        override fun onSuccess(data: Any?, msg: String?) {
            scope.launch { isAddVocabulary.value = false }
        }

        override fun onFail(msg: String?) {
        }
    }

/**
 * Mirrors delWordCallback: success marks the word as added, and failure leaves the flag unchanged.
 */
private fun addWordCallback(scope: CoroutineScope, isAddVocabulary: MutableState<Boolean>) =
    object : MyHttpCallBack<Any>() {
        override fun onSuccess(data: Any?, msg: String?) {
            scope.launch { isAddVocabulary.value = true }
        }

        override fun onFail(msg: String?) {
        }
    }

/** Plays a word's pronunciation; a blank url plays nothing. */
private fun playAudio(url: String) {
    // The player gets an empty PlayerListener object, so nothing here reacts to playback events.
    if (url.isNotBlank()) AppPlayer.instance().playByUrlNoTimer(url, object : PlayerListener {})
}
