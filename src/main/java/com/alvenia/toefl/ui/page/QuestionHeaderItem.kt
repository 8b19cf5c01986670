/*
 * Draws QuesitonTis and then a question's title in a lazy-list item, with one slice of the title
 * optionally underlined and tinted. The slice bounds live in two remembered Int states,
 * zwsIndexRange and zwsIndexRange1, which start at -1. This composable never writes them; it
 * passes them, the title, the view model and the four word states to the QuestionTitlePointerInput
 * installed on the title. The styled string is rebuilt only when the title or either bound
 * changes.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvenia.toefl.R
import com.alvenia.toefl.bean.xlx.Detail
import com.alvenia.toefl.ui.fragments.jijing.QuesitonTis
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.words.bean.BWordBean

internal class QuestionHeaderItem(
    private val question: Detail?,
    private val viewModel: XlxViewModel,
    private val selectedWord: MutableState<String>,
    private val showWordSheet: MutableState<Boolean>,
    private val wordLoading: MutableState<Boolean>,
    private val wordBean: MutableState<BWordBean?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            QuesitonTis("问题", false)
        }
        // A null question or a null questionTitle gives an empty title, which always takes the
        // plain branch because no start index fits an empty range.
        val questionTitle = question?.questionTitle.orEmpty()
        // Both bounds are remembered without keys, so they outlive a title change; the bounds
        // check below re-validates them against each new title's length.
        val zwsIndexRange = remember { mutableStateOf(-1) }
        val zwsIndexRange1 = remember { mutableStateOf(-1) }
        // Keyed on the title, so a new title resets it to null and yields a new state object,
        // which in turn re-keys the remembered onTextLayout callback.
        val firstCharHit = remember(questionTitle) { mutableStateOf<Int?>(null) }
        // Underlines the range [start, end) of the title when it lies inside the title.
        val titleAnnotated = remember(questionTitle, zwsIndexRange.value, zwsIndexRange1.value) {
            val tLen = questionTitle.length
            // Start must be a valid index, end may equal the length, and start must be below end.
            // For example, "Hello world" (11 chars) with bounds 6 and 11 gives "Hello " plain,
            // "world" styled and an empty tail. Any failed check, including the initial -1 pair,
            // shows the title unstyled.
            if (zwsIndexRange.value in 0 until tLen &&
                zwsIndexRange1.value in 1..tLen &&
                (zwsIndexRange.value < zwsIndexRange1.value)
            ) {
                buildAnnotatedString {
                    append(questionTitle.substring(0, zwsIndexRange.value))
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF00CCCF),
                            textDecoration = TextDecoration.Underline,
                        ),
                    ) {
                        append(
                            questionTitle.substring(
                                zwsIndexRange.value,
                                zwsIndexRange1.value,
                            ),
                        )
                    }
                    append(questionTitle.substring(zwsIndexRange1.value))
                }
            } else {
                AnnotatedString(questionTitle)
            }
        }
        Text(
            text = titleAnnotated,
            modifier = Modifier
                .padding(top = 12.dp)
                .pointerInput(
                    questionTitle,
                    QuestionTitlePointerInput(
                        firstCharHit,
                        questionTitle,
                        viewModel,
                        selectedWord,
                        showWordSheet,
                        wordLoading,
                        wordBean,
                        zwsIndexRange,
                        zwsIndexRange1,
                    ),
                ),
            color = colorResource(R.color.c_141623),
            fontSize = 15.sp,
            lineHeight = 24.sp,
            onTextLayout = remember(firstCharHit) {
                QuestionTitleTextLayout(firstCharHit)
            },
        )
    }
}
