/*
 * Binds rows for downloads in progress: number, title, status text, progress bar, size, and an
 * icon whose click resumes or stops the download through DownloadHelp. Selection mode is on while
 * downloadSelect is non-null. In that mode each row shows a checkbox whose changes update the list
 * and are reported through checkCountCallback. selectAllCourse and unselectAllCourse change the
 * selection as a whole and redraw every row.
 */
package com.tencent.liteav.demo.player.download

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrivia.phone.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo
import java.text.DecimalFormat

class DownloadingAdapter(list: MutableList<DownloadInfo>) : BaseQuickAdapter<DownloadInfo, BaseViewHolder>(R.layout.superplayer_item_downloading, list) {
    var checkCountCallback: CountCallback? = null

    /**
     * Assigning redraws every row so checkboxes appear or disappear. Null means selection mode is
     * off.
     */
    var downloadSelect: MutableList<DownloadInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // 保留两位小数
    var df: DecimalFormat = DecimalFormat("#.00")

    interface CountCallback {
        fun onCount(count: Int)
    }

    override fun convert(holder: BaseViewHolder, item: DownloadInfo) {
        val checkBox = holder.getView<CheckBox>(R.id.cb_select)
        checkBox.visibility = if (null == downloadSelect) View.GONE else View.VISIBLE
        // The listener is removed before isChecked is set so that a recycled row's old listener
        // cannot add or remove the wrong item.
        checkBox.setOnCheckedChangeListener(null)
        if (checkBox.visibility == View.VISIBLE) {
            // contains relies on DownloadInfo equality, so the same download stays checked after
            // the list is redrawn.
            checkBox.isChecked = downloadSelect?.contains(item) == true
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) downloadSelect?.add(item)
                else downloadSelect?.remove(item)
                checkCountCallback?.onCount(downloadSelect?.size ?: 0)
            }
        } else {
            checkBox.setOnCheckedChangeListener(null)
        }
        // getItemPosition looks the item up in data, and the +1 gives numbering that starts at 1.
        holder.getView<TextView>(R.id.tv_index).text = (getItemPosition(item) + 1).toString()
        holder.getView<TextView>(R.id.tv_title).text = item.videoName
        // A tap anywhere on the row is forwarded to the download icon normally, or to the checkbox
        // in selection mode.
        if (downloadSelect == null) {
            holder.itemView.setOnClickListener {
                holder.getView<ImageView>(R.id.iv_download_icon).performClick()
            }
        } else {
            holder.itemView.setOnClickListener {
                holder.getView<CheckBox>(R.id.cb_select).performClick()
            }
        }
        val ivDownLoadIcon = holder.getView<ImageView>(R.id.iv_download_icon)
        // Without media info the row shows the paused or waiting state through startDelay and
        // skips the status switch and the size calculation.
        if (item.txMediaInfo == null) //未获取到链接
        {
            startDelay(holder, ivDownLoadIcon, item)
            return
        }
        // A download with a child is treated the same way until the child also has media info.
        if (null != item.child && null == item.child.txMediaInfo) {
            startDelay(holder, ivDownLoadIcon, item)
            return
        }
        when (item.downloadStatus) {
            0 -> {
                holder.getView<TextView>(R.id.tv_status).text = "等待中"
                holder.getView<View>(R.id.progress_bar).visibility = View.GONE
                GlideEngine.loadImage(ivDownLoadIcon, R.drawable.superplayer_download_start)
                ivDownLoadIcon.setOnClickListener {
                    DownloadHelp.resumeDownload(item)
                }
            }

            1 -> {
                holder.getView<TextView>(R.id.tv_status).text = "正在下载"
                holder.getView<View>(R.id.progress_bar).visibility = View.VISIBLE
                holder.getView<ProgressBar>(R.id.progress_bar).max = 1000
                // The fractional progress is scaled to the bar's 0–1000 range and truncated:
                // 0.4567 becomes 456.
                holder.getView<ProgressBar>(R.id.progress_bar).progress = (item.progress * 1000).toInt()
                GlideEngine.loadImage(ivDownLoadIcon, R.drawable.superplayer_download_pause)
                ivDownLoadIcon.setOnClickListener {
                    DownloadHelp.stopDownload(item)
                }
            }

            2 -> {
                // isWaiting separates a queued download from one the user paused, though both show
                // the resume icon.
                holder.getView<TextView>(R.id.tv_status).text = if (item.isWaiting) "等待中" else "暂停下载"
                holder.getView<View>(R.id.progress_bar).visibility = View.GONE
                GlideEngine.loadImage(ivDownLoadIcon, R.drawable.superplayer_download_start)
                ivDownLoadIcon.setOnClickListener {
                    DownloadHelp.resumeDownload(item)
                }
            }

            3 -> {
                holder.getView<TextView>(R.id.tv_status).text = "下载失败-请重试"
                holder.getView<View>(R.id.progress_bar).visibility = View.GONE
                GlideEngine.loadImage(ivDownLoadIcon, R.drawable.superplayer_download_start)
                ivDownLoadIcon.setOnClickListener {
                    DownloadHelp.resumeDownload(item)
                }
            }

            else -> {}
        }
        // A fileSize of 120 at progress 0.25 shows "30.00M/120M". Zero or negative progress shows
        // "0M/120M".
        if (item.progress <= 0) {
            holder.getView<TextView>(R.id.tv_file_size).text = "0M/${item.fileSize}M"
        } else {
            val s = df.format((item.fileSize * item.progress).toDouble())
            holder.getView<TextView>(R.id.tv_file_size).text = "${s}M/${item.fileSize}M"
        }
    }

    /**
     * Shows a placeholder state for rows whose media info is still missing: no progress bar, zero
     * downloaded, and an icon that tries to resume.
     */
    private fun startDelay(holder: BaseViewHolder, view: ImageView, item: DownloadInfo) {
        holder.getView<TextView>(R.id.tv_status).text = if (item.isWaiting) "等待中" else "暂停下载"
        holder.getView<View>(R.id.progress_bar).visibility = View.GONE
        GlideEngine.loadImage(view, R.drawable.superplayer_download_start)
        holder.getView<TextView>(R.id.tv_file_size).text = "0M/${item.fileSize}M"
        view.setOnClickListener {
            DownloadHelp.resumeDownload(item)
        }
    }

    // 在主线程刷新整个列表
    fun notifyItemChanged(infos: List<TXVodDownloadMediaInfo>) {
        // Posting lets download callbacks call this from any thread, because the redraw then runs
        // on the view's thread.
        recyclerView.post { notifyDataSetChanged() }
    }

    fun selectAllCourse() {
        // The selection is a separate copy of data, so later checkbox changes never alter the
        // adapter's items. The setter already redraws once.
        downloadSelect = data.toMutableList()
        checkCountCallback?.onCount(downloadSelect?.size ?: 0)
        notifyDataSetChanged()
    }

    fun unselectAllCourse() {
        // Outside selection mode the list is null, the clear does nothing, and 0 is reported.
        downloadSelect?.clear()
        checkCountCallback?.onCount(downloadSelect?.size ?: 0)
        notifyDataSetChanged()
    }
}
