/*
 * Draws a Compose progress bar as a full-width rounded track with up to two fills starting at the
 * left edge. The secondary fill is drawn first and the primary fill on top, so the primary covers
 * any overlap. Each fill's width is its fraction of the track width clamped to 0..1. Its corner
 * radius shrinks so short fills keep rounded ends.
 */
package com.alvenia.toefl.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomProgressBar(
    progress: Float,
    secondaryProgress: Float = 0f,
    modifier: Modifier = Modifier,
    height: Dp = 6.dp,
    cornerRadius: Dp = 30.dp,
    backgroundColor: Color = Color(0xFFF4F4F4),
    progressColor: Color = Color(0xFF00CCCF),
    secondaryProgressColor: Color = Color(0xFFB3F0F1)
) {
    // Height comes from the parameter and width always fills the parent; the Canvas takes the
    // Box's size.
    Box(modifier = modifier.height(height).fillMaxWidth()) {
        Canvas(modifier = Modifier.matchParentSize()) {
            drawRoundRect(
                color = backgroundColor, cornerRadius = CornerRadius(cornerRadius.toPx())
            )

            // A zero or negative fraction skips drawing entirely, leaving only the track.
            if (secondaryProgress > 0f) {
                drawProgressWithRoundCorners(
                    this,
                    secondaryProgress,
                    secondaryProgressColor,
                    cornerRadius.toPx(),
                    size.width,
                    size.height
                )

            }

            if (progress > 0f) {
                drawProgressWithRoundCorners(
                    this, progress, progressColor, cornerRadius.toPx(), size.width, size.height
                )
            }
        }
    }


}

private fun drawProgressWithRoundCorners(
    drawScope: DrawScope,
    progress: Float,
    color: Color,
    cornerRadius: Float,
    totalWidth: Float,
    height: Float
) {
    // Worked example: on a 300 px track, 0.7 gives 210 px, 1.5 gives 300 px, and -0.2 gives 0.
    val progressWidth = totalWidth * progress.coerceIn(0f, 1f)

    val safeProgressWidth = progressWidth.coerceAtLeast(0f)
    // The radius is capped at half the fill width, while height is not considered. For example, a
    // 20 px fill with a 90 px radius is drawn with radius 10.
    val effectiveRadius = if (safeProgressWidth < cornerRadius * 2) {
        safeProgressWidth / 2
    } else {
        cornerRadius
    }
    drawScope.drawRoundRect(
        color = color,
        topLeft = Offset.Zero,
        size = Size(safeProgressWidth, height),
        cornerRadius = CornerRadius(
            effectiveRadius
        )
    )
}

/**
 * Since the secondary fraction 0.4 is below the primary 0.7, the primary drawn on top covers the
 * whole secondary fill.
 */
@Composable
fun ProgressBarPreview() {
    CustomProgressBar(
        progress = 0.7f,
        secondaryProgress = 0.4f,
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}
