/*
 * Lists the long-sentence grammar categories and opens each category's parallel-structure list.
 * The Compose content observes practiceExamples with an empty list as its start value and asks the
 * view model to load them once when composed. Each category is drawn as a white card with its
 * title and sentence count. A tap starts BljgActivity with the category's title and id.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.view.MyAppBar
import com.alvenia.toefl.ui.viewmodel.CljViewModel
import com.alvenia.toefl.utils.clickableNoRipple

// 长句精讲：语法分类列表，点开进入该分类的平行结构训练
class CljActivity : BaseComposeActivity() {

    /**
     * Obtained through the activity's viewModels delegate, so it survives configuration changes.
     */
    private val viewModel: CljViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val list = viewModel.practiceExamples.observeAsState(arrayListOf()).value
            // Keyed on Unit, so the load runs when the content first composes, not on every
            // recomposition.
            LaunchedEffect(Unit) { viewModel.practiceExampleList() }
            Column(Modifier.fillMaxSize().background(Color(0xFFF5F6F7))) {
                MyAppBar(title = "长难句")
                LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(list) { bean ->
                        Row(
                            Modifier.fillMaxWidth()
                                .background(Color.White, RoundedCornerShape(12.dp))
                                .clickableNoRipple {
                                    startActivity(
                                        Intent(this@CljActivity, BljgActivity::class.java)
                                            .putExtra("titleName", bean.titleName)
                                            .putExtra("categoryId", bean.id)
                                    )
                                }
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The text column takes the row's remaining width, so long titles wrap
                            // before the 16dp arrow icon instead of pushing it off the card.
                            Column(Modifier.weight(1f)) {
                                Text(bean.titleName, color = Color(0xFF111111), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                                // Example: parallelCount 8 reads 共 8 句.
                                Text("共 ${bean.parallelCount} 句", color = Color(0xFF5F6472), fontSize = 12.sp)
                            }
                            Image(painterResource(R.mipmap.icon_clj_jt), null, Modifier.size(16.dp))
                        }
                    }
                }
            }
        }
    }
}
