package com.alvenia.toefl.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Step indicator row: draws each step and a connecting line between consecutive steps.
@Composable
fun StepIndicator(steps: List<StepItem>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        steps.forEachIndexed { index, item ->
            StepNode(index, item)
            // Only between steps: N steps draw N-1 lines, and empty or single-step lists draw
            // none.
            if (index < steps.lastIndex) {
                // Only the line after an ACTIVE step is dark.
                val lineColor = if (item.state == StepState.ACTIVE) Color(0xFF111111) else Color(0x14111111)
                // Equal weights share the width left after step nodes evenly among connectors.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .offset(y = (-10).dp)
                    .background(lineColor))
            }
        }
    }
}
