/*
 * Shows a full-screen vertical pager of videos that starts at a chosen item and plays one video at
 * a time. initView reads a DataDto from BigPojoDataHolder, takes its item list and start index,
 * then binds the RecyclerView to a lazily built paging layout manager and adapter. The pager
 * listener starts playback on page selection and releases players when the current page is
 * released, with curPostion as the shared record of the playing page. Adapter clicks close the
 * screen, open a shield/report/dislike sheet, or toggle a like through the view model. All players
 * are released in onPause and onStop.
 */
package com.alvenia.toefl.ui.page

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.OrientationHelper
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.DataDto
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.databinding.ActivityVideolistPlayBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.adpater.VideoPlayAdapter
import com.alvenia.toefl.ui.dialog.VideoBottomDlg
import com.alvenia.toefl.ui.viewmodel.VideoPlayViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.toBundle
import com.alvenia.toefl.widget.MyJzvdStdTiktok
import com.alvenia.toefl.widget.tiktok.MyViewPagerLayoutManager
import com.alvenia.toefl.widget.tiktok.OnViewPagerListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoListPlayActivity : BaseVmActivity<VideoPlayViewModel>(), VideoListPlayView {

    /**
     * Index of the page currently playing. It is seeded from the DTO's itemIndex in initView and
     * advanced only in onPageSelected, after playback of the new page has been started.
     */
    private var curPostion = 0

    private val wxUtil: WXUtil by lazy {
        WXUtil(mContext)
    }

    private val viewBinding by lazy {
        ActivityVideolistPlayBinding.inflate(layoutInflater)
    }
    /**
     * Reassigned in initView to the DTO's list. The adapter is lazy and first touched after that
     * assignment, so it and the click handler both work on the DTO's list rather than this empty
     * one.
     */
    private var mVideoDatas = ArrayList<FunVideoBean>()
    private var mVideoDto: DataDto<*>? = null

    /**
     * Built lazily so the listener is attached before initView hands the manager to the
     * RecyclerView.
     */
    private val mViewPagerLayoutManager by lazy {
        MyViewPagerLayoutManager(
            this, OrientationHelper.VERTICAL
        ).apply {
            setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    //自动播放当前条
                    autoPlayVideo(curPostion)
                }

                override fun onPageRelease(isNext: Boolean, position: Int) {
                    // Players are released only when the page leaving the screen is the one
                    // recorded as playing, so releasing a neighbouring page leaves the current
                    // video alone.
                    if (curPostion == position) Jzvd.releaseAllVideos()
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    // Repeated selection of the same page is ignored. For example,
                    // onPageSelected(3) while curPostion is 3 neither restarts nor re-plays the
                    // video.
                    if (curPostion == position) return
                    autoPlayVideo(position)
                    curPostion = position
                }
            })
        }
    }
    private val mVideoPlayAdapter by lazy {
        VideoPlayAdapter(this, mVideoDatas, mViewModel).apply {
            // The row bean is fetched again from mVideoDatas by position for the id sent to the
            // server. The bean and holder passed in are kept in curVb/curHolder and used for the
            // like update.
            setmOnTopItemClickListener { _, holder, type, bean, postion ->
                val curBean = mVideoDatas[postion]
                curVb = bean
                curHolder = holder
                when (type) {
                    0 -> {
                        finish()
                    }
                    1 -> {

                        //点了 举报

                        val dlg = VideoBottomDlg(mContext)
                        dlg.setMBottomItemClick(object : VideoBottomDlg.BottomItemClick {
                            override fun onBottomItemClick(v: View, index: Int) {
                                when (index) {
                                    // Sheet indexes 4 and 6 both call shield, with flags 1 and 3.
                                    // Their result arrives through shieldData, observed in
                                    // initLister.
                                    4 -> {
                                        //屏蔽
                                        mViewModel.shield(curBean.id, 1)
                                    }
                                    5 -> {
                                        //举报
                                        val context: Context = this@VideoListPlayActivity
                                        val map = mapOf("mNumbering" to curBean.id, "type" to 2)
                                        // Any ActivityNotFoundException or NullPointerException
                                        // while opening the report screen is swallowed, so the
                                        // user gets no feedback.
                                        try {
                                            val intent = Intent(context, ReportingTypeActivity::class.java)
                                            map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                                            if (map.isNotEmpty()) {
                                                intent.putExtras(map.toBundle())
                                            }
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                        } catch (e: NullPointerException) {
                                        }
                                    }
                                    6 -> {
                                        //不喜欢
                                        mViewModel.shield(curBean.id, 3)
                                    }
                                }
                                // The sheet is dismissed after every tap, including indexes that
                                // match no branch.
                                dlg.dismiss()
                            }
                        })
                        // The sheet is shown as an XPopup custom view with dragging disabled and a
                        // dimmed background.
                        XPopup.Builder(mContext)
                            .enableDrag(false)
                            .hasShadowBg(true)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView) {
                                    super.onDismiss(popupView)
                                }
                            })
                            .asCustom(dlg)
                            .show()
                    }
                    2 -> {
                        // A failed like request changes nothing on screen. Only onSuccess updates
                        // the bean and the row views.
                        mViewModel.knowledgeLick(curBean.id, object : MyHttpCallBack<Boolean>() {
                            override fun onFail(msg: String) {

                            }

                            override fun onSuccess(likeFlag: Boolean, msg: String) {
                                val curVb: FunVideoBean? = bean
                                val curHolder: VideoPlayAdapter.ViewHolder? = holder
                                // The local like count moves by one per toggle and is clamped at
                                // zero. For example, likeNum 0 with likeFlag false gives -1, which
                                // is reset to 0.
                                if (curVb != null) {
                                    curVb!!.isLike = likeFlag
                                    if (likeFlag) {
                                        curVb!!.likeNum = curVb!!.likeNum + 1
                                    } else {
                                        curVb!!.likeNum = curVb!!.likeNum - 1
                                        if (curVb!!.likeNum < 0) {
                                            curVb!!.likeNum = 0
                                        }
                                    }

                                    curHolder?.iv_discover_like?.setImageResource(
                                        if (likeFlag)
                                            R.mipmap.icon_speak_likeb
                                        else {
                                            R.mipmap.icon_video_like
                                        }
                                    )

                                    // A count of zero shows the likeOne string instead of "0".
                                    curHolder?.tvdlike?.text =
                                        if (curVb!!.likeNum == 0) getString(R.string.likeOne) else curVb!!.likeNum.toString()
                                    showToast(getString(if (likeFlag) R.string.likeok else R.string.cancelLikeok))
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    /**
     * Overwritten on every top-item click. Inside onSuccess these names are shadowed by locals
     * bound to that click's bean and holder.
     */
    var curVb: FunVideoBean? = null
    var curHolder: VideoPlayAdapter.ViewHolder? = null

    override fun layoutView(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature and window flags are set before super.onCreate, because Android
        // requires requestWindowFeature to run before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 开启硬件加速
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The floating view ft starts moving 3000 ms after setup. Because it runs in
        // lifecycleScope, the delayed start is cancelled if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            //开启启动
            viewBinding.ft.startMove()
        }
        viewBinding.ft.close.setOnClickListener {
            viewBinding.ft.deleteMove()
        }
        // Tapping ft calls jump2WX in a coroutine. Tapping its close button calls deleteMove
        // instead.
        viewBinding.ft.setOnClickListener {
            //去微信
            lifecycleScope.launch {
                wxUtil.jump2WX()
            }
        }
        // With no stored DTO, the list stays empty and curPostion stays 0.
        mVideoDto = BigPojoDataHolder.getInstance().getData("VIDEIODATADTO") as DataDto<*>?
        if (mVideoDto != null) {
            mVideoDatas = mVideoDto!!.item as ArrayList<FunVideoBean>
            curPostion = mVideoDto!!.itemIndex
        }
        // The list is scrolled straight to the start index so the pager opens on the chosen video.
        viewBinding.recyclerViewDy.apply {
            layoutManager = mViewPagerLayoutManager
            adapter = mVideoPlayAdapter
            //定位到当前条
            scrollToPosition(curPostion)
        }

    }

    override fun initLister() {
        // A toast appears for each shieldData emission while the activity is at least started,
        // whatever flag was sent.
        mViewModel.shieldData.observe(this){
            showToast("操作成功")
        }
    }


    /**
     * Playback is released on pause and again on stop, so no video keeps playing once the screen
     * is left.
     */
    override fun onPause() {
        super.onPause()
        //停止播放
        JzvdStd.releaseAllVideos()
    }

    override fun onStop() {
        super.onStop()
        //停止播放
        JzvdStd.releaseAllVideos()
    }

    /**
     * Finds the MyJzvdStdTiktok with id video_view inside the RecyclerView's first attached child
     * and calls startVideoAfterPreloading on it. Nothing happens when no child is attached yet.
     */
    private fun autoPlayVideo(postion: Int) {
        if (null != viewBinding.recyclerViewDy && viewBinding.recyclerViewDy?.getChildAt(0) != null) {
            val playTikTokView = viewBinding.recyclerViewDy?.getChildAt(0)
                ?.findViewById<MyJzvdStdTiktok>(R.id.video_view) as MyJzvdStdTiktok
            playTikTokView.startVideoAfterPreloading()
        }
    }

    /**
     * Both VideoListPlayView callbacks only show the message they receive; the bean and position
     * go unused.
     */
    override fun onOpSuccess(msg: String, vb: FunVideoBean, p: Int) {
        showToast(msg)
    }

    override fun onOpFail(msg: String, vb: FunVideoBean, p: Int) {
        showToast(msg)
    }


}
