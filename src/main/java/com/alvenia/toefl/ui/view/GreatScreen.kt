/*
 * Shows the completion screen for a finished daily plan: a Lottie animation, a heading and two
 * lines of text, then a button row pinned to the bottom. The type argument picks the buttons. With
 * 0 the user can skip spelling or start it; with any other value there is a single review button.
 * Each button starts its target activity and then finishes the current one.
 */
package com.alvenia.toefl.ui.view

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.HuiGuViewActivity
import com.alvenia.toefl.ui.page.newbeici.NewPinXieActivity
import com.alvenia.toefl.ui.page.newbeici.PinXieHuiGuActivity

@Composable
fun GreatScreen(type: Int = 1) {
    // The button handlers cast this context to Activity, so the screen must be hosted directly by
    // an Activity or the cast throws when a button is tapped.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        //动画
        LottieAnimation(
            modifier = Modifier
                .width(200.dp)
                .height(200.dp)
                .padding(top = 110.dp),
            animationResId = R.raw.wired
        )

        // The heading uses a font family built from the bundled misans_heavy font resource rather
        // than the theme font.
        Text(
            "Great!", modifier = Modifier.padding(top = 30.dp),
            color = Color.Black,
            fontSize = 30.sp,
            fontFamily = FontFamily(Font(R.font.misans_heavy))
        )
        Text(
            "今日计划已完成", modifier = Modifier.padding(top = 30.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            "立即拼写，可以加深记忆哦", modifier = Modifier.padding(top = 12.dp),
            color = colorResource(R.color.c_141623),
            fontSize = 12.sp
        )

        // The weighted spacer takes up all the leftover height of the full-size column, which
        // pushes the button row to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // For type 0 the two buttons share the width equally through weight(1f), and their
            // 7.5dp inner paddings add up to a 15dp gap. Any other type shows one full-width
            // button inside the 20dp side padding.
            if (type == 0) {
                // The activity is finished right after the next one starts, so pressing back from
                // the target does not return to this screen.
                ActionButton(
                    Modifier
                        .weight(1f)
                        .padding(end = 7.5.dp),
                    text = "暂不拼写", bgColor = Color(0xfff4f4f4),
                    textColor = colorResource(R.color.c_141623),
                    corne = 13.dp,
                    onClick = {
                        val activity = context as Activity
                        val starter = Intent(activity, HuiGuViewActivity::class.java)
                        activity.startActivity(starter)
                        activity.finish()
                    }
                )





                // "size" is put as the string "10" and not as an Int, so the receiver has to read
                // it with getStringExtra. "isJ" is a boolean extra.
                ActionButton(
                    Modifier
                        .weight(1f)
                        .padding(start = 7.5.dp), text = "开始拼写",
                    corne = 13.dp,
                    onClick = {
                        val activity = context as Activity
                        val starter = Intent(activity, NewPinXieActivity::class.java)
                        starter.putExtra("isJ", true)
                        starter.putExtra("size", "10")
                        activity.startActivity(starter)
                        activity.finish()
                    }
                )
            } else {
                ActionButton(
                    Modifier.weight(1f), text = "单词回顾",
                    textColor = colorResource(R.color.white),
                    corne = 13.dp,
                    onClick = {
                        val activity = context as Activity
                        val starter = Intent(activity, PinXieHuiGuActivity::class.java)
                        activity.startActivity(starter)
                        activity.finish()
                    }
                )
            }
        }





        // Leaves an 8dp gap between the button row and the bottom edge.
        Spacer(modifier = Modifier.height(8.dp))

    }
}

/**
 * The preview uses the default type 1, so it only renders the single-button branch.
 */
@Composable
@Preview
private fun PreviewGreatScreen() {
    GreatScreen()
}
