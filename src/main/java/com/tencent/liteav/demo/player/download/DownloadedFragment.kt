/*
 * Shows downloaded videos grouped by course in a list and offers an edit mode for choosing courses
 * and deleting their cached files. notifyData turns a flat list of downloads into one group per
 * course, hands the groups to the adapter and shows or hides the empty view. Edit mode is on while
 * the adapter's courseSelect is non-null. setEditModel(true) gives it a fresh empty selection and
 * a count callback that keeps the delete and select-all labels in step with it.
 */
package com.tencent.liteav.demo.player.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrivia.phone.tuicore.util.ToastUtil
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class DownloadedFragment : Fragment(), CoroutineScope {

    /**
     * The same list is given to the adapter's constructor in onCreateView, so groups built by
     * notifyData before the view exists are what the adapter starts with.
     */
    private val courseList: ArrayList<CourseDownloadInfo> by lazy { ArrayList() }

    private var downloadAdapter: CourseDownloadedAdapter? = null
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Groups keep the order in which each courseId first appears: courseIds A, B, A give two
     * groups, A holding the first and third items and B the second.
     */
    fun notifyData(downloadInfos: List<DownloadInfo>) {
        courseList.clear()
        downloadInfos.forEach { info ->
            val find = courseList.find { it.courseId == info.courseId }
            if (find == null) {
                courseList.add(CourseDownloadInfo(info.courseId, mutableListOf(info)))
            } else {
                find.downloads.add(info)
            }
        }
        downloadAdapter?.setList(courseList)

        // view is null before onCreateView, so in that case only the list is rebuilt and
        // onCreateView sets the empty view later.
        view?.findViewById<View>(R.id.empty_view)?.visibility = if (downloadAdapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.superplayer_activity_edit_downloaded, container, false)
        view.findViewById<View>(R.id.activity_title_bar).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_all_select).setOnClickListener {
            // When every course is selected the counts match and this clears the selection.
            // Outside edit mode courseSelect is null, the sizes differ, and selectAllCourse is
            // called.
            if (downloadAdapter?.data?.size == downloadAdapter?.courseSelect?.size)
                downloadAdapter?.unselectAllCourse()
            else downloadAdapter?.selectAllCourse()
        }
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // A null selection means edit mode is off, so the click does nothing.
            val courseSelect = downloadAdapter?.courseSelect ?: return@setOnClickListener
            if (courseSelect.isEmpty()) {
                ToastUtil.toastShortMessage("请选择需要删除的课程")
                return@setOnClickListener
            }
            DeleteDownloadDialog(requireActivity(), "您确定要删除这些视频缓存吗？") {
                // The downloads of all selected courses are flattened into one list for deletion.
                // setEditModel(true) then resets the selection and the delete label while staying
                // in edit mode.
                DownloadHelp.deleteDownloadFileList(courseSelect.map { it.downloads }.flatten())
                setEditModel(true)
            }.show()
        }
        view.findViewById<RecyclerView>(R.id.rcy_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter exists only from here on, so earlier calls to setEditModel or notifyData
            // have no effect on it.
            downloadAdapter = CourseDownloadedAdapter(courseList)
            downloadAdapter?.run {
                adapter = this
            }
        }
        view.findViewById<View>(R.id.empty_view)?.visibility = if (downloadAdapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
        return view
    }

    fun setEditModel(isEdit: Boolean) {
        if (isEdit) {
            downloadAdapter?.courseSelect = mutableListOf()
            view?.findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.VISIBLE

            downloadAdapter?.checkCountCallback = object : DownloadingAdapter.CountCallback {
                override fun onCount(count: Int) {
                    if (count > 0) {
                        view?.findViewById<TextView>(R.id.tv_delete)?.apply {
                            isEnabled = true
                            text = "删除($count)"
                        }
                    } else {
                        view?.findViewById<TextView>(R.id.tv_delete)?.apply {
                            isEnabled = false
                            text = "删除"
                        }
                    }
                    // With 3 courses and 3 selected the label offers to cancel select-all. With no
                    // courses, a count of 0 also meets the test.
                    view?.findViewById<TextView>(R.id.tv_all_select)?.text = if (count >= (downloadAdapter?.data?.size ?: 0)) "取消全选" else "全选"
                }
            }
            // Reporting 0 at once disables the delete button and resets its text before anything
            // is selected.
            downloadAdapter?.checkCountCallback?.onCount(0)
        } else {
            // Only the selection is dropped; the count callback stays set on the adapter.
            downloadAdapter?.courseSelect = null
            view?.findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.GONE
        }
    }
}
