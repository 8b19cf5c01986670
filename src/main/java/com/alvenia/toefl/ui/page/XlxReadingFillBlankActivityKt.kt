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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun XlxFillBlankScreen(question: QuestionWrapper, userAnswers: MutableList<CorrectAnswer>, highlightWrongInput: Boolean = false, viewModel: XlxViewModel = viewModel())
{
    val questionTitle = question.detail.questionTitle ?: ""
    val content = question.detail.questionContent ?: ""
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    val wordSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Blanks whose saved answer does not match the correct answer (case-insensitive)
    val wrongBlankIndicesPlain = remember(question.userAnswer) {
        // The remember above is keyed only on question.userAnswer, so a change of
        // highlightWrongInput alone does not rerun this block.
        if (!highlightWrongInput) {
            emptySet<Int>()
        } else {
            val userAnswerRaw = question.userAnswer ?: ""
            if (userAnswerRaw.isBlank()) {
                emptySet<Int>()
            } else {
                // Unparseable JSON falls back to an empty map, so every indexed blank then counts
                // as wrong. For example, correct "cat" against a missing entry compares "" with
                // "cat".
                val userAnswerMap = runCatching<Map<Int, String>> {
                    val arr = JSONArray(userAnswerRaw)
                    buildMap {
                        for (i in 0 until arr.length()) {
                            val obj = arr.optJSONObject(i) ?: continue
                            val idx = obj.optInt("blankIndex", -1)
                            val ans = obj.optString("answer", "").trim()
                            // Blank indices are 1-based, so entries with a missing or zero
                            // blankIndex are dropped. If an index repeats, the later entry wins.
                            if (idx > 0) {
                                put(idx, ans)
                            }
                        }
                    }
                }.getOrDefault(emptyMap())
                question.detail.correctAnswer.orEmpty().mapNotNull { item ->
                    val correctAnswer = item.answer.orEmpty().trim()
                    // Correct-answer items without a blankIndex are never marked wrong.
                    val idx = item.blankIndex ?: return@mapNotNull null
                    val userAns = userAnswerMap[idx].orEmpty().trim()
                    if (!userAns.equals(correctAnswer, ignoreCase = true)) idx else null
                }.toSet()
            }
        }
    }
    // The flag is checked again here, so switching highlighting off clears the marks without
    // reparsing the saved answers.
    val wrongBlankIndices by remember(highlightWrongInput, wrongBlankIndicesPlain) {
        derivedStateOf { if (highlightWrongInput) wrongBlankIndicesPlain else emptySet() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .background(Color.White)
            .clickableNoRipple {
                // force = true drops focus from the blank even if the focused element would
                // otherwise keep it.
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
        // onLetterEdit treats blankIndex as 1-based, so blank n maps to userAnswers[n - 1]. It
        // relies on userAnswers being in blank order, and an index outside the list throws.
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
                viewModel.findByWord(word, object : MyHttpCallBack<com.alvenia.toefl.bean.BaseBean<BWordBean>> {
                    // onSuccess stores data.data as is, so the sheet can finish loading with no
                    // entry.
                    override fun onSuccess(data: com.alvenia.toefl.bean.BaseBean<BWordBean>) {
                        wordLoading = false
                        wordBean = data.data
                    }

                    // On failure, loading stops and any previous entry stays cleared.
                    override fun onFailure(err: String?) {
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
                    // Padding to the correct answer's length keeps charIndex inside the buffer for
                    // replace. For example, with "apple" (5) and a saved "ap", the buffer becomes
                    // "ap" plus three spaces.
                    val padded = if (oldUserAnswer.length < expectedLength) {
                        oldUserAnswer + " ".repeat(expectedLength - oldUserAnswer.length)
                    } else {
                        oldUserAnswer
                    }
                    val newUserAnswer = buildString {
                        // A saved answer longer than the correct one is cut to that length, so the
                        // stored answer always has exactly expectedLength characters.
                        val normalized = padded.take(expectedLength)
                        append(normalized)
                        // An empty newChar (a deletion) writes a space, so the other letters keep
                        // their positions. Only the first character of a longer input is used.
                        val replaceChar = if (newChar.isNotEmpty()) newChar[0].toString() else " "
                        // Continuing the example, an "l" at charIndex 3 gives "ap", a space, "l"
                        // and a trailing space.
                        replace(charIndex, charIndex + 1, replaceChar)
                    }
                    Log.e("XlxFillBlankScreen", "newUserAnswer = " + newUserAnswer)
                    // The item is replaced with a copy rather than changed in place.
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
    // The sheet sits outside the scrolling Column, so it does not scroll with the question.
    if (showWordSheet) {
        GeManBottomDlg(
            sheetState = wordSheetState,
            onDismiss = { showWordSheet = false },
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
