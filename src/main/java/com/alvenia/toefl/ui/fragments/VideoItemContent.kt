/*
 * Renders one chapter row for a lazy list. It looks the item up by index, draws it with VideoItem,
 * and wires its click to an ItemClickHandler carrying the view model, token, phone and activity.
 */
package com.alvenia.toefl.ui.fragments

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alvenia.toefl.bean.DayChapterBean
import com.alvenia.toefl.ui.viewmodel.MineViewModel

internal class VideoItemContent(
    private val items: List<Any?>,
    private val studyCalendarViewModel: MineViewModel,
    private val token: String,
    private val phone: String?,
    private val activity: Activity?
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every element of items must be a DayChapterBean, or this cast throws ClassCastException.
        val item = items[index] as DayChapterBean
        VideoItem(
            bean = item,
            index = index,
            onClick = ItemClickHandler(
                item,
                studyCalendarViewModel,
                token,
                phone,
                activity
            )
        )
    }
}
