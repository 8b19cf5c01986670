/*
 * Shows course groups loaded by InterestClassViewModel and plays a tapped course's video full
 * screen. onCreate starts the load, then composes a LazyColumn that observes the view model's
 * list. Each kept group adds one header item followed by one item per course.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.jzvd.JzvdStd
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.viewmodel.InterestClassViewModel

/**
 * The open classes (extras `type`, and `id`: the course group to show, -1 for all): each group's
 * courses with their learners; a course plays its video full screen.
 */
class InterestClassActivity : BaseComposeActivity() {
    private val viewModel: InterestClassViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the extra is absent, and the filter below reads -1 as keeping
        // every group.
        val id = intent.getIntExtra("id", -1)
        // The load is requested before setContent with type 1 when that extra is missing, and
        // results only reach the UI through viewModel.list.
        viewModel.getClassList(intent.getIntExtra("type", 1))
        setContent {
            // Until the LiveData emits, an empty list is used, so only the title item shows.
            val groups by viewModel.list.observeAsState(arrayListOf())
            LazyColumn(Modifier.padding(16.dp)) {
                item { Text("公开课", fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                // Filtering happens before sortedBy, so only the kept groups are ordered; for
                // example, id 3 keeps just the group whose id is 3.
                groups.filter { id == -1 || it.id == id }.sortedBy { it.sort }.forEach { group ->
                    item { Text(group.name, Modifier.padding(top = 16.dp), fontWeight = FontWeight.Bold) }
                    items(group.courseList) { course ->
                        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
                            // Each tap opens the JzvdStd player directly in full screen with this
                            // course's video URL and title.
                            JzvdStd.startFullscreenDirectly(this@InterestClassActivity, JzvdStd::class.java, course.videoUrl, course.title)
                        }) {
                            Text(course.title)
                            Text(course.describe, color = Color.Gray, fontSize = 12.sp)
                            Text("已有${course.studentsNum}人学习", color = Color(0xFF00CCCF), fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}
