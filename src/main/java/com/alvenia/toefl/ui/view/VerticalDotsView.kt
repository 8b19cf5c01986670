/*
 * Draws a vertical column of 4dp round dots with Compose inside a classic View, painting each dot
 * in one of two colours to mark progress. The properties are Compose int states, so setting any of
 * them from view code recomposes Content. When reviewWordType is 2, the column has three review
 * dots plus a recite dot; any other value gives one review dot and one recite dot.
 */
package com.alvenia.toefl.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp

class VerticalDotsView (context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    /**
     * Only the value 2 switches to the four-dot form; the default 1 gives two dots.
     */
    var reviewWordType by mutableIntStateOf(1)

    /**
     * isRecite and isReview select the first colour only when exactly 1; any other value draws the
     * second colour.
     */
    var isRecite by mutableIntStateOf(0)

    var reviewCount by mutableIntStateOf(0)

    var isReview by mutableIntStateOf(0)

    @Composable
    override fun Content() {
        // The dots are 6dp apart and centred as a group: two dots span 4+6+4 = 14dp, and four dots
        // span 4*4+3*6 = 34dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (reviewWordType != 2) {
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(if (isReview == 1) Color(0xFF10CB7D) else Color(0xFFE0E0E0))
                )
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(if (isRecite == 1) Color(0xFF10CB7D) else Color(0xFFE0E0E0))
                )
            } else {
                repeat(3) {
                    // Fills the first reviewCount dots. A reviewCount of 2 colours indices 0 and 1
                    // and leaves index 2 plain; 3 or more fills all three, and 0 or below fills
                    // none.
                    val isPlan = it < reviewCount
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .clip(CircleShape)
                            .background(if (isPlan) Color(0xFF10CB7D) else Color(0xFFE0E0E0))
                    )
                }
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(if (isRecite == 1) Color(0xFF10CB7D) else Color(0xFFE0E0E0))
                )
            }
        }
    }

}
