/*
 * Draws one history row. On tap, it builds a course page URL from the row's ids and saved view
 * time, logs that URL with the token masked, and opens it in a full-screen web view.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.App
import com.alvenia.toefl.bean.HistoryBean
import com.alvenia.toefl.ui.page.wxweb.FullWebViewActivity
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import com.alvenia.toefl.utils.Logger

class LsItemContent(
    private val items: List<HistoryBean>,
    private val ctx: Context,
    private val viewModel: MineViewModel
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws before the row is drawn.
        val item = items[index]
        ListItem(item) {
            // A null viewTime becomes 0. The other fields are inserted as they are, so a null
            // field appears as the text null.
            val s =
                "https://wx.example/#/zhibo?setid=${item.courseId}&class_id=${item.classId}&token=${App.instance.wxLoginToken}&view_time=${item.viewTime?:0}&video_id=${item.videoId}&chapter_id=${item.chapterId}&sectionId=${item.sectionId}&name=${item.name}&insertmoblie=1"
            // The login token is masked before logging
            Logger.e("跳转：${s.replace("&token=${App.instance.wxLoginToken}", "&token=***")}")
            val intent = Intent(ctx, FullWebViewActivity::class.java)
            intent.putExtra("title", item.name)
            intent.putExtra(
                "url",
                s
            )
            intent.putExtra("showMore", 1)
            // The token and the view model's phone also travel as separate extras, apart from the
            // copy of the token inside the URL.
            intent.putExtra("token", App.instance.wxLoginToken)
            intent.putExtra("phone", viewModel.phone)
            // fromLs is the string "1", while showMore is the integer 1, so the receiver must read
            // each with the matching type.
            intent.putExtra("fromLs", "1")
            ctx.startActivity(intent)
        }
    }
}
