/*
 * Adapter for downloaded courses with an optional selection mode. A non-null courseSelect shows
 * checkboxes and routes row taps to them, while null hides them and makes a tap open the course's
 * edit screen. Each selection change updates the shared list and reports its size to
 * checkCountCallback. Because CourseDownloadInfo compares by course ID, contains and remove match
 * items by ID.
 */
package com.tencent.liteav.demo.player.download

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.demo.player.R

class CourseDownloadedAdapter(list: MutableList<CourseDownloadInfo>?) :
    BaseQuickAdapter<CourseDownloadInfo, BaseViewHolder>(
        R.layout.superplayer_item_downloaded,
        list
    ) {

    var checkCountCallback: DownloadingAdapter.CountCallback? = null

    var courseSelect: MutableList<CourseDownloadInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun selectAllCourse() {
        // Copies data so that later unchecks remove items from the selection only, not from the
        // adapter's own list; the setter also refreshes the rows.
        courseSelect = data.toMutableList()
        checkCountCallback?.onCount(courseSelect?.size ?: 0)
        notifyDataSetChanged()
    }

    fun unselectAllCourse() {
        // Clearing keeps selection mode on because the list stays non-null. When the mode is off,
        // nothing changes and 0 is reported.
        courseSelect?.clear()
        checkCountCallback?.onCount(courseSelect?.size ?: 0)
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CourseDownloadInfo) {
        Glide.with(context).load(item.getCourseImage())
            .into(holder.getView<ImageView>(R.id.iv_video_img))
        holder.getView<TextView>(R.id.tv_video_name).text = item.getCourseName()
        holder.getView<TextView>(R.id.tv_video_count).text = "${item.getVideoCount()}个视频"
        holder.getView<TextView>(R.id.tv_video_size).text = "${item.getVideoFileSize()}M"
        val cbSelect = holder.getView<CheckBox>(R.id.cb_select)
        cbSelect.visibility = if (courseSelect != null) View.VISIBLE else View.GONE
        // The listener is detached before isChecked is set, so a recycled view's old listener
        // cannot fire and add or remove the previous row's item.
        cbSelect.setOnCheckedChangeListener(null)
        if (cbSelect.visibility == View.VISIBLE) {
            cbSelect.isChecked = courseSelect?.contains(item) == true
            cbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    courseSelect?.add(item)
                } else {
                    courseSelect?.remove(item)
                }
                checkCountCallback?.onCount(courseSelect?.size ?: 0)
            }
        } else {
            cbSelect.setOnCheckedChangeListener(null)
        }
        if (courseSelect == null) {
            holder.itemView.setOnClickListener {
                context.startActivity(
                    Intent(
                        context,
                        EditDownloadedActivity::class.java
                    ).putExtra("courseId", item.courseId)
                )
            }
        } else {
            holder.itemView.setOnClickListener {
                // A row tap clicks the checkbox, which toggles it and runs the listener set above.
                holder.getView<CheckBox>(R.id.cb_select).performClick()
            }
        }
    }
}
