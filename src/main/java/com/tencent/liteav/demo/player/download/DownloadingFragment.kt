/*
 * Shows the unfinished downloads in a RecyclerView, with actions to start or pause all, clear all,
 * select all and delete the selected items. The host pushes data through notifyData, which refills
 * the shared downloadList, hands it to DownloadingAdapter and recomputes the bulk start/pause
 * button through refreshAllDownload. onCreateView builds the adapter over that same list and
 * starts a loop that redraws the rows every 1200 ms so progress moves. onDestroyView stops that
 * loop, and onDestroy cancels the parent job. setEditModel switches the adapter between selection
 * mode, where a count callback drives the delete and select-all labels, and normal mode.
 */
package com.tencent.liteav.demo.player.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrivia.phone.tuicore.component.imageEngine.impl.GlideEngine
import com.selrivia.phone.tuicore.util.ToastUtil
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is its own CoroutineScope, so every launch below is a child of job.
 */
class DownloadingFragment : Fragment(), CoroutineScope {
    var downloadingAdapter: DownloadingAdapter? = null
    /**
     * True when at least one item has downloadStatus 1, so the bulk button offers pause. False
     * means it offers start.
     */
    private var isDownOrPauseAll = false
    private val job = Job()
    private var refreshJob: Job? = null

    /**
     * This is the one list object the adapter also holds. notifyData changes it in place and never
     * replaces it.
     */
    private val downloadList by lazy { arrayListOf<DownloadInfo>() }

    private fun refreshAllDownload(view: View) {

        // These are the items a start-all resumes. Example: with 3 items, one with status 1, this
        // holds 2, the sizes differ, and isDownOrPauseAll becomes true.
        val pauseDownloadList = downloadList.filter { it.downloadStatus != 1 }.toMutableList()

        isDownOrPauseAll = !(downloadList.size == pauseDownloadList.size)

        val flAllDownload = view.findViewById<FrameLayout>(R.id.fl_all_download) ?: return

        // The scope defaults to IO, so view changes are sent to Main. They are skipped once the
        // activity is gone.
        launch(Dispatchers.Main) {
            val activity = activity
            if (activity == null || activity.isDestroyed) {
                return@launch
            }
            when {
                isDownOrPauseAll && downloadList.isNotEmpty() -> {
                    GlideEngine.loadImage(flAllDownload.findViewById<ImageView>(R.id.fl_all_download_icon), R.drawable.superplayer_all_stop)
                    flAllDownload.findViewById<TextView>(R.id.fl_all_download_text).text = "全部暂停"
                }
                else -> {
                    GlideEngine.loadImage(flAllDownload.findViewById<ImageView>(R.id.fl_all_download_icon), R.drawable.superplayer_all_start)
                    flAllDownload.findViewById<TextView>(R.id.fl_all_download_text).text = "全部开始"
                }
            }

            when {
                // With no items the listener is removed, so tapping the button does nothing.
                downloadList.isEmpty() -> flAllDownload.setOnClickListener(null)
                else -> flAllDownload.setOnClickListener {
                    when {
                        // pauseDownloadList is the snapshot taken when this method ran.
                        // downloadList is the live list.
                        !isDownOrPauseAll -> downloadingAdapter?.apply { DownloadHelp.resumeDownload(pauseDownloadList) }
                        else -> downloadingAdapter?.apply { DownloadHelp.stopDownloadList(downloadList) }
                    }
                }
            }
        }
    }

    /**
     * Coroutines run on IO unless told otherwise, and cancelling job cancels all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    fun notifyData(downloadInfos: List<DownloadInfo>) {
        downloadList.clear()
        downloadList.addAll(downloadInfos)
        downloadingAdapter?.setList(downloadList)
        view?.findViewById<LinearLayout>(R.id.ll_download_action_bar)?.visibility =
            if (downloadInfos.isNotEmpty()) View.VISIBLE else View.GONE
        view?.apply {
            refreshAllDownload(this)
        }
        // The empty view follows the adapter's data, not the downloadInfos argument.
        view?.findViewById<View?>(R.id.empty_view)?.apply {
            visibility = if (downloadingAdapter?.data.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.superplayer_activity_edit_downloaded, container, false)
            .apply {
                findViewById<View>(R.id.activity_title_bar).visibility = View.GONE
                // downloadList may already hold items if notifyData ran before the view was
                // created.
                findViewById<View>(R.id.ll_download_action_bar).apply { visibility = if (downloadList.isNotEmpty()) View.VISIBLE else View.GONE }
                findViewById<FrameLayout>(R.id.fl_all_delete).setOnClickListener {
                    downloadingAdapter?.data?.let { list ->
                        when {
                            list.isEmpty() -> ToastUtil.toastShortMessage("下载列表为空，无法清除视频缓存")
                            else -> DeleteDownloadDialog(requireActivity(), "您确定要清空全部视频缓存吗？") {
                                DownloadHelp.deleteDownloadFileList(list)
                                // After clearing, selection mode is entered again if the bottom
                                // bar is showing. This resets the selection and the labels.
                                findViewById<View>(R.id.ll_edit_bottom_bar).apply { setEditModel(this.visibility == View.VISIBLE) }
                            }.show()
                        }
                    }
                }

                findViewById<TextView>(R.id.tv_all_select).setOnClickListener {
                    // If the selected count equals the item count, everything is unselected.
                    // Otherwise everything is selected.
                    when (downloadingAdapter?.data?.size) {
                        downloadingAdapter?.downloadSelect?.size -> downloadingAdapter?.unselectAllCourse()
                        else -> downloadingAdapter?.selectAllCourse()
                    }
                }
                findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                    downloadingAdapter?.downloadSelect?.let {
                        when {
                            it.isEmpty() -> ToastUtil.toastShortMessage("请选择需要删除的视频")
                            else -> DeleteDownloadDialog(requireActivity(), "您确定要删除未完成下载的视频吗") {
                                val list = downloadingAdapter?.downloadSelect
                                DownloadHelp.deleteDownloadFileList(list)
                                // This starts a fresh empty selection and resets the delete label
                                // after removal.
                                setEditModel(true)
                            }.show()
                        }
                    }

                }

                findViewById<RecyclerView>(R.id.rcy_list).apply {
                    layoutManager = LinearLayoutManager(context)
                    downloadingAdapter = DownloadingAdapter(downloadList)
                    adapter = downloadingAdapter
                    // With no item animator, the full redraw every 1200 ms shows no change
                    // animations.
                    this.itemAnimator = null

                }
                refreshAllDownload(this)
                findViewById<View?>(R.id.empty_view)?.apply {
                    visibility = if (downloadingAdapter?.data.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // 定时刷新列表以更新下载进度
                refreshJob?.cancel()
                // Any earlier loop is cancelled so a re-created view never runs two. The loop
                // works on IO and switches to Main for each redraw.
                refreshJob = launch(job) {
                    // This checks the parent job. Cancelling only refreshJob ends the loop at
                    // delay, which throws on cancellation.
                    while (job.isActive) {
                        withContext(Dispatchers.Main) {
                            downloadingAdapter?.notifyDataSetChanged()
                        }
                        delay(1200)
                    }
                }
            }
    }

    override fun onDestroyView() {
        // The view is gone, so the redraw loop stops. job stays alive for a later view.
        refreshJob?.cancel()
        refreshJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The parent job is cancelled last, which ends any coroutine still running from
        // refreshAllDownload or the loop.
        job.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        // This removes every callback registered with DownloadHelp.
        DownloadHelp.removeAllCallback()
    }

    fun setEditModel(isEdit: Boolean) {
        when {
            isEdit -> {
                // Each entry into selection mode starts with an empty selection.
                downloadingAdapter?.downloadSelect = arrayListOf()
                view?.findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.VISIBLE
                downloadingAdapter?.checkCountCallback = object : DownloadingAdapter.CountCallback {
                    override fun onCount(count: Int) {
                        view?.apply {
                            when {
                                count > 0 -> {
                                    findViewById<TextView>(R.id.tv_delete)?.apply {
                                        isEnabled = true
                                        text = "删除($count)"
                                    }
                                }
                                else -> {
                                    findViewById<TextView>(R.id.tv_delete)?.apply {
                                        isEnabled = false
                                        text = "删除"
                                    }
                                }
                            }

                            findViewById<TextView>(R.id.tv_all_select)?.apply {
                                // The label flips to "取消全选" once the count reaches the item count.
                                // If the adapter data is null, its size counts as 0.
                                text = if (count >= (downloadingAdapter?.data?.size
                                        ?: 0)
                                ) "取消全选" else "全选"
                            }
                        }
                    }
                }

                // This primes the labels with a count of 0, so delete is disabled. With an empty
                // list, 0 >= 0 also shows "取消全选".
                downloadingAdapter?.checkCountCallback?.onCount(0)

            }
            else -> {
                // Dropping the callback and the selection returns the adapter to normal mode.
                downloadingAdapter?.checkCountCallback = null
                downloadingAdapter?.downloadSelect = null
                view?.findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.GONE
            }
        }
    }


}
