/*
 * Lists the downloads of one course, chosen by the courseId intent extra, and lets the user select
 * and delete them. onResume registers a DownloadHelp change callback that filters each delivered
 * list into downloadList and pushes it to DownloadedAdapter on the UI thread. onPause clears that
 * callback. The title bar toggles edit mode, which gives the adapter a fresh selection list and a
 * count callback that drives the bottom bar's delete and select-all labels. Deleting passes a copy
 * of the selection to DownloadHelp and then runs edit setup again, so the selection starts empty.
 */
package com.tencent.liteav.demo.player.download

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrivia.phone.tuicore.component.TitleBarLayout
import com.selrivia.phone.tuicore.component.activities.BaseLightActivity
import com.selrivia.phone.tuicore.component.interfaces.ITitleBarLayout
import com.selrivia.phone.tuicore.util.ToastUtil
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class EditDownloadedActivity:BaseLightActivity(),CoroutineScope{

    private var downloadAdapter: DownloadedAdapter? = null
    /**
     * Backing list shared with the adapter; the change callback refills it in place rather than
     * replacing it.
     */
    private val downloadList:MutableList<DownloadInfo> by lazy { mutableListOf() }
    private var mTitleBar: TitleBarLayout? = null
    private val job = Job()
    /**
     * Only the title bar's right action flips this; the setEditModel(true) call after a delete
     * leaves it unchanged, so the button label stays correct.
     */
    private var isEditModel:Boolean = false
    private fun initTabLayout() {
        mTitleBar = findViewById(R.id.activity_title_bar)
        mTitleBar?.setOnLeftClickListener { v: View? -> finish() }
        mTitleBar?.setTitle("视频缓存", ITitleBarLayout.Position.MIDDLE)
        mTitleBar?.rightTitle?.visibility = View.VISIBLE
        mTitleBar?.rightIcon?.visibility = View.GONE
        mTitleBar?.rightTitle?.text = "编辑"
        mTitleBar?.setOnRightClickListener {
            // The flag is flipped first, then applied and relabelled, so the button shows the
            // action the next tap will perform.
            isEditModel = !isEditModel
            setEditModel(isEditModel)
            mTitleBar?.rightTitle?.text = if (isEditModel) "取消" else "编辑"

        }
    }

    /**
     * Entering edit mode resets the selection to an empty list and installs the count callback.
     * Leaving sets the selection to null, which makes the delete handler do nothing.
     */
    private fun setEditModel(editModel:Boolean){
        if (editModel){
            downloadAdapter?.downloadInfoSelect = arrayListOf()
            findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.VISIBLE
            downloadAdapter?.checkCountCallback = object : DownloadingAdapter.CountCallback{
                override fun onCount(count:Int) {
                    if (count>0){
                        findViewById<TextView>(R.id.tv_delete)?.let {
                            it.isEnabled = true
                            it.text = "删除($count)"
                        }

                    }else{
                        findViewById<TextView>(R.id.tv_delete)?.let {
                            it.isEnabled = false
                            it.text = "删除"
                        }
                    }
                    findViewById<TextView>(R.id.tv_all_select)?.let{
                        // Switches to the deselect label once the count reaches the adapter's item
                        // count; a missing adapter or missing data counts as 0.
                        it.text = if (count>=downloadAdapter?.data?.size?:0){
                            "取消全选"
                        }else{
                            "全选"
                        }
                    }
                }
            }
            // Calling with 0 right away disables the delete button and makes the labels match an
            // empty selection.
            downloadAdapter?.checkCountCallback?.onCount(0)
        }else{
            downloadAdapter?.downloadInfoSelect = null
            findViewById<LinearLayout>(R.id.ll_edit_bottom_bar)?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.superplayer_activity_edit_downloaded)
        initTabLayout()
        // The adapter wraps downloadList from the start, and the list stays empty until the first
        // change callback.
        findViewById<RecyclerView>(R.id.rcy_list).apply {
            layoutManager = LinearLayoutManager(context)
            downloadAdapter = DownloadedAdapter(downloadList)
            adapter = downloadAdapter
        }
        findViewById<TextView>(R.id.tv_all_select).setOnClickListener {
            val allCount = downloadAdapter?.data?.size
            val checkCount = downloadAdapter?.downloadInfoSelect?.size
            // Equal sizes mean every item is selected, so the tap clears the selection; any other
            // count selects all.
            if (allCount==checkCount){
                downloadAdapter?.unselectAllCourse()
            }else{
                downloadAdapter?.selectAllCourse()
            }
        }

        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // Outside edit mode the selection is null, so the tap does nothing.
            downloadAdapter?.downloadInfoSelect?.let {downloadInfoSelect->

                if (downloadInfoSelect.isEmpty()){
                    ToastUtil.toastShortMessage("请选择需要删除的视频")
                }else{
                    DeleteDownloadDialog(this,"您确定要删除这些视频缓存吗？"){
                        // toList() hands DownloadHelp a snapshot that does not change when the
                        // adapter's selection list changes later.
                        DownloadHelp.deleteDownloadFileList(downloadInfoSelect.toList())
                        // Running edit setup again swaps in a new empty selection and resets the
                        // labels to zero while the screen stays in edit mode.
                        setEditModel(true)
                    }.show()
                }
            }
        }

    }

    /**
     * The IO dispatcher is combined with job, so coroutines started on this scope share that
     * parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job


    override fun onPause() {
        super.onPause()
        // Passing null stops updates while the screen is not visible; onResume registers the
        // callback again.
        DownloadHelp.registerChangeCallback(null )
    }

    override fun onResume() {
        super.onResume()
        // Read on each resume; if the extra is missing this is null and matches only items whose
        // courseId is null.
        val courseId = intent.getStringExtra("courseId")
        DownloadHelp.registerChangeCallback { allInfoList->
            downloadList.clear()
            // An item is kept only if it belongs to this course, has txMediaInfo and has
            // downloadStatus 4; every other item maps to null and is dropped.
            downloadList.addAll(allInfoList.mapNotNull {
                if (it.courseId == courseId && it.txMediaInfo!=null && it.downloadStatus == 4){
                    it
                }else{
                    null
                }
            })
            // The list is rebuilt on the callback's thread, but the adapter and the empty view are
            // touched only inside runOnUiThread.
            runOnUiThread {
                downloadAdapter?.setList(downloadList)
                findViewById<View>(R.id.empty_view)?.let {
                    // The empty view shows when the adapter holds no items, including when its
                    // data is null.
                    it.visibility = if (downloadAdapter?.data.isNullOrEmpty()){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                }
            }
        }
    }
}
