package com.alvenia.toefl.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R

// Draws one step's marker (check icon, step number or dot) above its label.
@Composable
private fun StepNode(index: Int, item: StepItem) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        when (item.state) {
            StepState.ACTIVE -> {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF00F6F7)),
                    contentAlignment = Alignment.Center
                ) {
                    // index is zero-based, so the first step (index 0) shows "1".
                    Text((index + 1).toString(), color = Color.Black, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
            StepState.DONE -> {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    // With no content description, screen readers announce nothing for this icon,
                    // and only the label below describes the completed step.
                    Image(painter = painterResource(R.drawable.icon_g_w),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp))
                }
            }
            StepState.INACTIVE -> {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Every state's marker sits in the same 20.dp box, so labels line up across
                    // states. The inactive dot is a centered 10.dp circle.
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF111111))
                    )
                }
            }
        }
        Spacer(Modifier.height(5.dp))
        // Labels that are not active use alpha 0x4D (77 of 255, about 30%) of the active label's
        // 0x111111 colour.
        Text(
            text = item.label,
            color = if (item.state == StepState.ACTIVE) Color(0xFF111111) else Color(0x4D111111),
            fontSize = 12.sp,
            fontWeight = if (item.state == StepState.ACTIVE) FontWeight.SemiBold else FontWeight.Bold
        )

    }
}
