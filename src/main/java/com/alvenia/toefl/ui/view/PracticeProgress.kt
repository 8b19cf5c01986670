/*
 * Draws a pill-shaped track with a teal fill sized from progress and, while progress is below 9, a
 * row of max white 4dp dots. A single dot gap, derived from the width, places the dots and sizes
 * the fill, so the fill ends just past the dot for progress.
 */
package com.alvenia.toefl.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

@Composable
fun PracticeProgress(
    width: Dp, height: Dp, max: Int, progress: Int,
    modifier: Modifier = Modifier
) {
    // Gap between two neighbouring dots
    val l = if (max > 1) {
        (width - 20.dp - (4 * max).dp) / (max - 1)
    } else {
        width
    }
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .background(color = Color(0xFFE5E5EA), shape = RoundedCornerShape(100.dp))
    ) {
        // Adds one gap plus one 4dp dot per step past the first to a 16dp base. For 177dp, 8 and 5
        // this is about 103.4dp, just past the fifth dot's right edge near 101.4dp. Reaching max
        // adds 10dp more.
        val start = 16.dp + (progress - 1) * l + (progress - 1) * 4.dp + if (progress == max) 10.dp else 0.dp
        Box(
            modifier = Modifier
                .width(start)
                .height(height)
                .background(color = Color(0xFF00CCCF), shape = RoundedCornerShape(100.dp))
        )
        if (progress < 9) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only the first dot gets the 10dp start inset and only the last has no trailing
                // gap, so the dots span 10 + 4·max + (max − 1)·gap, leaving 10dp free on the
                // right.
                for (i in 0 until max) {
                    Box(
                        modifier = (if (i == 0) {
                            Modifier
                                .padding(start = 10.dp, end = l)
                                .size(4.dp)
                        } else if (i == max - 1) {
                            Modifier.size(4.dp)
                        } else {
                            Modifier
                                .padding(end = l)
                                .size(4.dp)
                        })
                            .background(color = Color.White, shape = CircleShape)
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun PreProgress() {
    PracticeProgress(177.dp, 8.dp, 8, 5)
}
