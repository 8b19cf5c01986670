/*
 * Adapter for one course's downloaded videos, using the same selection mode pattern as the course
 * list. A non-null downloadInfoSelect shows checkboxes, and null makes a row tap play the video.
 * Each row shows a 1-based position, the formatted duration and the size. Playback starts the
 * player with a bean filled from the stored user session and the item's IDs, marked as a download.
 */
package com.tencent.liteav.demo.player.download

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrivia.phone.tuicore.UserBean
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.player.expand.model.InterVideoPlayBean
import com.tencent.liteav.demo.player.uipage.SuperPlayerActivity
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo

class DownloadedAdapter(list: MutableList<DownloadInfo>?) :
    BaseQuickAdapter<DownloadInfo, BaseViewHolder>(
        R.layout.superplayer_item_downloaded_edit,
        list
    ) {

    var checkCountCallback: DownloadingAdapter.CountCallback? = null

    /**
     * Null means selection mode is off, and an empty list means it is on with nothing selected.
     * Assigning a value redraws every row so the checkboxes appear or hide.
     */
    var downloadInfoSelect: MutableList<DownloadInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun selectAllCourse() {
        // Copies data so that unchecking changes only the selection, not the displayed list.
        downloadInfoSelect = data.toMutableList()
        checkCountCallback?.onCount(downloadInfoSelect?.size ?: 0)
        notifyDataSetChanged()
    }

    fun unselectAllCourse() {
        downloadInfoSelect?.clear()
        checkCountCallback?.onCount(downloadInfoSelect?.size ?: 0)
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DownloadInfo) {
        holder.getView<TextView>(R.id.tv_title).text = item.videoName
        // The position is 0-based, so the first row shows 1.
        holder.getView<TextView>(R.id.tv_index).text = "${getItemPosition(item) + 1}"
        holder.getView<TextView>(R.id.tv_duration).text =
            DownloadHelp.formattedTime(item.duration)
        holder.getView<TextView>(R.id.tv_file_size).text = "${item.fileSize}M"
        val cbSelect = holder.getView<CheckBox>(R.id.cb_select)
        cbSelect.visibility = if (downloadInfoSelect != null) View.VISIBLE else View.GONE
        // The listener is detached first so setting isChecked on a recycled view does not run the
        // previous row's listener and change the selection.
        cbSelect.setOnCheckedChangeListener(null)
        if (cbSelect.visibility == View.VISIBLE) {
            cbSelect.isChecked = downloadInfoSelect?.contains(item) == true
            cbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    downloadInfoSelect?.add(item)
                } else {
                    downloadInfoSelect?.remove(item)
                }
                checkCountCallback?.onCount(downloadInfoSelect?.size ?: 0)
            }
        }
        if (downloadInfoSelect == null) {
            holder.itemView.setOnClickListener {
                val interVideoPlayBean = InterVideoPlayBean()
                interVideoPlayBean.let {
                    // Session fields are read when the row is tapped, so the bean gets the values
                    // stored at that moment.
                    it.orgId = UserBean.getInstance().org_id
                    it.token = UserBean.getInstance().token
                    it.fans_id = UserBean.getInstance().fansId
                    it.nick_name = UserBean.getInstance().nick_name
                    it.stu_note = UserBean.getInstance().stu_note
                    it.class_id = item.classId
                    it.video_Id = item.videoId
                    it.course_id = item.courseId
                    it.chapterId = item.chapterId
                    it.fileId = item.fileId
                    it.isDownload = true
                }
                SuperPlayerActivity.start(context, interVideoPlayBean)
            }
        } else {
            holder.itemView.setOnClickListener {
                // In selection mode, a row tap clicks the checkbox, which toggles it and updates
                // the selection count.
                holder.getView<CheckBox>(R.id.cb_select).performClick()
            }
        }
    }
}
