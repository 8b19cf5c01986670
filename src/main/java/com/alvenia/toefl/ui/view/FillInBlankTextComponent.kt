/*
 * Renders a passage in a FlowRow split at each "____": text pieces become word tokens and each gap
 * becomes a row of single-letter fields. The component keeps no state of its own. It shows
 * answers' userAnswer and reports each keystroke through onLetterEdit, so typed letters appear
 * only after the caller updates userAnswer and recomposes.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.border
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.bean.xlx.CorrectAnswer

/**
 * A passage whose "____" placeholders are word endings to complete: blank n (1-based, in order)
 * shows one cell per letter of answers[n - 1].answer, filled from its userAnswer. Typing a letter
 * calls onLetterEdit(n, letterIndex, letter), deleting it onLetterEdit(n, letterIndex, ""). Blanks in
 * wrongBlankIndices show their letters in textColor. Long-pressing a word of the passage hands the
 * word to onWordLongPress.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun FillInBlankTextComponent(
    originalText: String,
    answers: List<CorrectAnswer>,
    wrongBlankIndices: Set<Int>,
    textColor: Color,
    onWordLongPress: (String) -> Unit,
    onLetterEdit: (Int, Int, String) -> Unit
) {
    // A text with n placeholders splits into n + 1 parts, so a blank follows every part but the
    // last. For example, "A ____ B" gives ["A ", " B"].
    val parts = originalText.split("____")
    FlowRow {
        // Each part is cut into word-plus-trailing-space or space-only tokens. FlowRow can then
        // wrap between words, and a long press hands over the word with its trailing spaces.
        parts.forEachIndexed { index, part ->
            Regex("\\S+\\s*|\\s+").findAll(part).forEach { token ->
                Text(
                    text = token.value,
                    fontSize = 16.sp,
                    color = Color(0xFF141623),
                    modifier = Modifier.combinedClickable(onClick = {}, onLongClick = { onWordLongPress(token.value) })
                )
            }
            // Placeholders beyond answers.size show no cells, so fewer answers than blanks never
            // indexes past the list.
            if (index < parts.lastIndex && index < answers.size) {
                val blankIndex = index + 1
                val typed = answers[index].userAnswer
                val color = if (blankIndex in wrongBlankIndices) textColor else Color(0xFF141623)
                // The cell count is the correct answer's length, and a null answer gives none. For
                // example, "tion" gives four cells, where cell 2 shows typed[2] or stays empty
                // when typed is shorter.
                for (charIndex in 0 until (answers[index].answer ?: "").length) {
                    // takeLast(1) keeps only the newest character, so typing into a filled cell
                    // reports the new letter, and clearing it reports "".
                    BasicTextField(
                        value = typed.getOrNull(charIndex)?.toString()?.trim().orEmpty(),
                        onValueChange = { onLetterEdit(blankIndex, charIndex, it.takeLast(1)) },
                        singleLine = true,
                        textStyle = TextStyle(color = color, fontSize = 16.sp, textAlign = TextAlign.Center),
                        modifier = Modifier
                            .padding(horizontal = 1.dp)
                            .size(width = 18.dp, height = 24.dp)
                            .border(1.dp, Color(0xFF00CCCF), RoundedCornerShape(3.dp))
                    )
                }
            }
        }
    }
}
