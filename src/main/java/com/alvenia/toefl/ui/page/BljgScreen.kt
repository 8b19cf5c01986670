/*
 * Lists the parallel-structure sentences of one grammar category as cards and opens long-sentence
 * training for the tapped one. The view model's parallelList is observed with an empty list until
 * it emits. loadParallel runs when the screen enters composition and again whenever categoryId
 * changes. Each card shows the sentence, its translation and the bean's formatted time, and the
 * whole bean goes to the next screen as JSON.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.ui.view.MyAppBar
import com.alvenia.toefl.ui.viewmodel.BljgViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.blankj.utilcode.util.GsonUtils

// 平行结构列表：每句一行，点开进入长难句训练
@Composable
fun BljgScreen(titleName: String, categoryId: Int, viewModel: BljgViewModel) {
    val context = LocalContext.current
    val list = viewModel.parallelList.observeAsState(arrayListOf()).value
    // Keyed on categoryId, so recomposition alone does not reload; only a different category does.
    LaunchedEffect(categoryId) { viewModel.loadParallel(categoryId) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6F7))) {
        MyAppBar(title = titleName)
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(list) { bean ->
                Column(
                    Modifier.fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .clickableNoRipple {
                            context.startActivity(
                                Intent(context, LongTrainingActivity::class.java)
                                    .putExtra("json", GsonUtils.toJson(bean))
                            )
                        }
                        .padding(16.dp)
                ) {
                    Text(bean.content, color = Color(0xFF111111), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.height(6.dp))
                    Text(bean.translate, color = Color(0xFF5F6472), fontSize = 13.sp)
                    Spacer(Modifier.height(6.dp))
                    Text(bean.formatTime(), color = Color(0x4D111111), fontSize = 12.sp)
                }
            }
        }
    }
}
