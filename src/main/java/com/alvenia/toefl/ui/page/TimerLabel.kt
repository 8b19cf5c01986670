/*
 * Draws the countdown text in red, but only while the step state is 2 and the shown flag is true;
 * otherwise it emits nothing. The flag is reached through a Ref, so the MutableState held in
 * element can be replaced after construction, and the label reads whichever one is there when it
 * composes.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import kotlin.jvm.internal.Ref

private class TimerLabel(
    private val showTimer: Ref.ObjectRef<MutableState<Boolean>>,
    private val currentStep: MutableIntState,
    private val timerText: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading both state values here subscribes this composable, so a change to either one
        // recomposes it and shows or hides the label.
        if (currentStep.intValue == 2 && showTimer.element.value) {
            // The box is 80 by 44 dp with content at CenterEnd, so the text sits at the end edge
            // and is centred vertically.
            Box(
                modifier = Modifier
                    .then(
                        if (showTimer.element.value)
                            Modifier.size(80.dp, 44.dp)
                        else Modifier
                    ),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // timerText is a plain String fixed when the label is built, so showing a
                // different time needs a new TimerLabel.
                Text(
                    text = timerText,
                    color = colorResource(R.color.red),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
