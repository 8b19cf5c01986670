/*
 * Hosts two pages under a title bar whose edit toggle is forwarded to both fragments: one page for
 * items with downloadStatus 4 and one for all others. A loading dialog is shown at creation and
 * dismissed when the first change data arrives. On each resume an idle handler builds the
 * ViewPager2 pages once, opening the second page if any download has another status. It also
 * registers a DownloadHelp callback that splits each list by status and hands each part to its
 * fragment on the UI thread. onPause clears that callback.
 */
package com.tencent.liteav.demo.player.download

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrivia.phone.tuicore.component.TitleBarLayout
import com.selrivia.phone.tuicore.component.activities.BaseLightActivity
import com.selrivia.phone.tuicore.component.interfaces.ITitleBarLayout
import com.tencent.liteav.demo.player.R
import com.tencent.liteav.demo.superplayer.download.DownloadHelp
import com.tencent.liteav.demo.superplayer.download.DownloadInfo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 视频缓存管理
 */
class VideoCacheActivity:BaseLightActivity(),CoroutineScope{
    private var mTitleBar: TitleBarLayout? = null
    private val job: Job by lazy { Job()}
    /**
     * Lazy single instances, so the pager, the edit toggle and the callback all address the same
     * fragment objects.
     */
    private val downloadedFragment by lazy { DownloadedFragment() }
    private val downloadingFragment by lazy { DownloadingFragment() }
    /**
     * Shown in onCreate and dismissed when the first change callback delivers data, or in onDestroy.
     */
    private val process:ProgressDialog by lazy { ProgressDialog(this).apply {
        setMessage("正在加载...")
        setCanceledOnTouchOutside(false)
    } }

    private var isEditModel:Boolean = false

    private fun initTabLayout() {
        mTitleBar = findViewById(R.id.group_apply_title_bar)
        mTitleBar?.setOnLeftClickListener { v: View? -> finish() }
        mTitleBar?.setTitle("视频缓存", ITitleBarLayout.Position.MIDDLE)
        mTitleBar?.rightTitle?.visibility = View.VISIBLE
        mTitleBar?.rightIcon?.visibility = View.GONE
        mTitleBar?.rightTitle?.text = "编辑"
        mTitleBar?.setOnRightClickListener {
            isEditModel = !isEditModel
            // Both fragments get the same flag, so the two pages enter and leave edit mode
            // together.
            downloadedFragment.setEditModel(isEditModel)
            downloadingFragment.setEditModel(isEditModel)
            mTitleBar?.rightTitle?.text = if (isEditModel) "取消" else "编辑"

        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.superplayer_activity_video_cache)

        initTabLayout()
        // The first access creates the dialog, and it stays up until the change callback posts
        // data.
        process.show()
    }

    override fun onDestroy() {
        process.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A null registration stops updates while paused; onResume registers again.
        DownloadHelp.registerChangeCallback(null )
    }

    override fun onResume() {
        super.onResume()
        // The setup waits until the main queue is idle, after the resume work already queued has
        // run.
        Looper.myQueue().addIdleHandler{
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            val viewPager = findViewById<ViewPager2>(R.id.viewPager)
            // onResume repeats, so the adapter, the mediator and the initial page are set up only
            // on the first pass. Later passes only register the callback again.
            if (viewPager.adapter==null){
                // With only two pages, a limit of 1 keeps the page beside the current one alive,
                // which covers both.
                viewPager.offscreenPageLimit = 1
                val myAdapter = FragmentAdapter(this)
                myAdapter.setFragmentList(listOf<Fragment>(downloadedFragment, downloadingFragment))
                viewPager.adapter = myAdapter
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    if (position == 0) {
                        tab.text = "已缓存"
                    } else if (position == 1) {
                        tab.text = "正在下载"
                    }
                }.attach()
                // If any item has a status other than 4, the second page opens. For example,
                // statuses [4, 2] open the second page, while [4, 4] stay on the first.
                if (DownloadHelp.getDownloadInfoList().firstOrNull {
                        it.downloadStatus != 4
                    } != null){
                    viewPager.setCurrentItem(1, true)
                }
            }
            // Each delivered list is split in full, so every item goes to exactly one of the two
            // fragments.
            DownloadHelp.registerChangeCallback { allInfoList->
                val downloadedList = arrayListOf<DownloadInfo>()
                val downloadingList = arrayListOf<DownloadInfo>()
                allInfoList.forEach {
                    if (it.downloadStatus == 4){
                        downloadedList.add(it)
                    }else{
                        downloadingList.add(it)
                    }
                }
                runOnUiThread {
                    downloadedFragment.notifyData(downloadedList)
                    downloadingFragment.notifyData(downloadingList)
                    // Dismissing on each delivery ends the loading state as soon as the first data
                    // arrives.
                    process.dismiss()
                }
            }
            // Returning false removes the idle handler after one run, so each resume schedules
            // exactly one pass.
            false
        }
    }
}
