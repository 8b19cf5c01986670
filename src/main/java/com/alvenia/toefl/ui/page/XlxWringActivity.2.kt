package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.bean.BWordBean

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun XueSuXiZuoScreen(
    fromError: String = "0",
    doType: Int,
    bean: QuestionBankListBean? = null,
    wrongQuestion: QuestionWrapper? = null,
    enterActivityMs: Long,
    viewModel: XlxViewModel = viewModel()
) {
    val context = LocalContext.current
    // Reloads whenever the bank id, the wrong-question id or the mode changes. With "1" the passed
    // wrong question is shown instead of generating a set. If the needed argument is null, nothing
    // is loaded.
    LaunchedEffect(bean?.id, wrongQuestion?.questionId, fromError) {
        if (fromError == "1") {
            wrongQuestion?.let {
                viewModel.publishWrongQuestionData(wrongQuestion)
            }
        } else {
            bean?.let {
                viewModel.generate(it.id)
            }
        }
    }
    val questionData = viewModel.mQuestionData.observeAsState()
    val data = questionData.value
    // Only the first question of the set is shown. An empty or not-yet-loaded list gives null, so
    // every section below renders empty.
    val questionWrapper = data?.questions?.firstOrNull()
    val detail = questionWrapper?.detail
    var showWordSheet by remember { mutableStateOf(false) }
    var selectedWord by remember { mutableStateOf("") }
    var wordLoading by remember { mutableStateOf(false) }
    var wordBean by remember { mutableStateOf<BWordBean?>(null) }
    // The sheet opens fully expanded, with no half-height stop.
    val wordSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Closes the screen only when the context is an Activity; otherwise the tap does nothing.
        MyAppBar(title = "", leftClick = {
            (context as? Activity)?.finish()
        })
        Box(
            modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize().fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 120.dp
                ),
                verticalArrangement = Arrangement.spacedBy(30.dp)
            ) {
                item {
                    //问题
                    questionContent(
                        detail = detail,
                        viewModel = viewModel,
                        onWordClick = { word ->
                            selectedWord = word
                            showWordSheet = true
                            wordLoading = true
                        },
                        onWordLoaded = { result ->
                            wordBean = result
                            wordLoading = false
                        }
                    )
                }
                detail?.academicDiscussionQuestion?.let { accountTask ->
                    item {
                        //说明
                        academicDiscussionContent(accountTask)
                    }
                }
                val viewpointsList = detail?.viewpoints ?: emptyList()
                items(viewpointsList) { viewpoint ->
                    //立场
                    viewpointItem(viewpoint)
                }
            }
            // The click modifier comes before the 41dp bottom padding, so that transparent gap
            // under the button also responds to taps. The background is drawn only inside it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clickableNoRipple {
                        val intent = Intent(context, WriterEmailContentActivity::class.java)
                        intent.putExtra("enterActivityMs", enterActivityMs)
                        // Uses the bank id in normal mode and the wrong question's id otherwise.
                        // It is 0 when neither is present.
                        intent.putExtra("setId", bean?.id ?: (wrongQuestion?.questionId ?: 0))
                        // The button can be tapped before data arrives. The question id is then 0
                        // and the text and time fields fall back to empty and 0.
                        intent.putExtra("email_q_id", questionWrapper?.questionId ?: 0)
                        intent.putExtra("questionText", detail?.questionTitle ?: "")
                        intent.putExtra("questionType", "academic_discussion")
                        // Prefers the bank name, then a non-blank wrong-question title, then
                        // titleOrContent. A null or blank title falls through to the next choice.
                        val itemTitle = bean?.name ?: (wrongQuestion?.detail?.questionTitle.takeIf { it?.isNotBlank() == true }
                            ?: wrongQuestion?.detail?.titleOrContent ?: "")
                        intent.putExtra("title", itemTitle)
                        intent.putExtra("answerTime", detail?.answerTime ?: 0)
                        intent.putExtra("doType", doType)
                        context.startActivity(intent)
                    }
                    .padding(bottom = 41.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        color = colorResource(R.color.c_141623),
                        shape = RoundedCornerShape(27.dp)
                    )
                    .padding(vertical = 13.dp),
                text = "去答题",
                color = colorResource(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
    if (showWordSheet) {
        GeManBottomDlg(
            modalBottomSheetState = wordSheetState,
            containerColor = Color.White,
            onDismissRequest = {
                showWordSheet = false
            },
            sheetContent = {
                WordInfoSheetContent(selectedWord, wordLoading, wordBean, viewModel)
            },
        )
    }
}
