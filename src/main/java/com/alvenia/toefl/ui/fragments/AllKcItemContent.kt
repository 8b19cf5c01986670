/*
 * Draws one grid cell for a course item. Tapping the cell opens a full-screen web view on that
 * course's page, with the course and class ids and the current login token in the query.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.App
import com.alvenia.toefl.bean.WxClassBean
import com.alvenia.toefl.ui.page.wxweb.FullWebViewActivity

class AllKcItemContent(
    private val items: List<WxClassBean>,
    private val ctx: Context
) {
    @Composable
    fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The index must be within items, or the lookup throws.
        val item = items[index]
        QuanBuItem(item) {
            val intent = Intent(ctx, FullWebViewActivity::class.java)
            intent.putExtra("title", item.name)
            intent.putExtra("showMore", 1)
            // The r parameter is the current time in milliseconds, so the URL differs on each tap.
            intent.putExtra(
                "url",
                "https://wx.example/#/zhibo?setid=${item.course_id}&class_id=${item.class_id}&token=${App.instance.wxLoginToken}&insertmoblie=1&r=${System.currentTimeMillis()}"
            )
            // The token is read when the cell is tapped, not when it is composed.
            ctx.startActivity(intent)
        }
    }
}
