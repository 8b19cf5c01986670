/*
 * Shows the spoken questions of one SpokenListBean as pages of a ViewPager2, records a spoken
 * answer for the current page, then uploads it and saves it. initView reads the bean from the
 * intent, initData asks the view model for its questions, and the list observer builds one
 * OralQuestionFragment per question. startRecord and stopRecord switch the chronometer, the
 * animations, RecorderUtil and the recording controls on and off together. Saving is a chain of
 * observers: saveRecord requests an upload token, authData uploads the file, userAnswerSaveData
 * shows the save dialog and refreshes the page. mPosition, rangeTime and myTime carry state
 * between these steps.
 */
package com.alvenia.toefl.ui.page

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.jijing.JJUserAnswerSaveReq
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.ActivityOralQuestionInfoBinding
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.dialog.AudioResultBottomDlg
import com.alvenia.toefl.ui.dialog.RecordSaveDialog
import com.alvenia.toefl.ui.fragments.jijing.OralQuestionFragment
import com.alvenia.toefl.ui.viewmodel.OralQuestionInfoViewModel
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.RecorderUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.initRightTitleColor
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.permissionx.guolindev.PermissionX
import java.util.Date

class OralQuestionInfoActivity : BaseVmActivity<OralQuestionInfoViewModel>() {

    /**
     * Recorded length in whole seconds, taken from rangeTime when the result dialog opens and sent
     * with the saved answer.
     */
    internal var myTime : Long = 0
    private val viewBinding by lazy { ActivityOralQuestionInfoBinding.inflate(layoutInflater) }
    val fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Indexed by mPosition both when a recording starts and when the upload key is built.
     */
    private var mSpokenQuestionInfoBeans: ArrayList<SpokenQuestionInfoBean> = arrayListOf()
    /**
     * Set only in onPageSelected, so it follows the page that ViewPager2 reports as selected.
     */
    private var mPosition: Int = 0
    private var totalSize: Int = 0
    private val mRecorderUtil :RecorderUtil by lazy {
        RecorderUtil()
    }

    private lateinit var mMyViewPagerAdapter: MyViewPagerAdapter
    internal val wxUtil by lazy { WXUtil(mContext) }
    /**
     * Milliseconds between the chronometer start and the last stopTimer call; 15400 ms becomes 15
     * s by integer division.
     */
    private var rangeTime = 0
    private lateinit var mSpokenBean:SpokenListBean
    /**
     * Built lazily on first show; the left button does nothing and the right button hands two
     * actions to checkVersion.
     */
    private val mRecordSaveDialog by lazy {
        RecordSaveDialog.Builder(this)
            .setLeftClick {

            }.setRightClickListener {
                checkVersion(
                    reallyGo = {
                    wxUtil.jump2WX()
                },
                    debugGo = {
                       showToast("当前评分次数已用完，请下次再来")
                    },)
            }
            .create()
    }
    override fun layoutView() = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // The !! throws if the activity was started without the "spokenListBean" extra.
        mSpokenBean = intent.getParcelableExtra("spokenListBean")!!
        viewBinding.questionInfoToolbar.toolbar
            .initCustomBar{
                onBackPressed()
            }.initRightTitleColor(R.color.text_gray)
            .initRightTitle("1/1").initCenterTitle( mSpokenBean.title)
    }

    override fun initData() {
        val id=mSpokenBean.id
        mViewModel.getSpokenQuestionInfoList(id)
    }

    override fun initLister() {
        // An empty listener still makes viewBg clickable, so while it is visible during recording
        // it takes touches meant for the views beneath it.
        viewBinding.viewBg.setOnClickListener {

        }
        viewBinding.questionInfoToolbar.llToobarBack.click {
            onBackPressed()
        }
        // Each new list replaces the fragments and the adapter; swiping is turned off, so pages
        // change only through llPre and llNext.
        mViewModel.mSpokenQuestionInfoBeans.observe(this){
            fragments.clear()
            mSpokenQuestionInfoBeans=it
            totalSize=it.size
            it.forEach { item->
                fragments.add(OralQuestionFragment.newInstance(item,mSpokenBean))
            }
            mMyViewPagerAdapter= MyViewPagerAdapter(this,fragments)
            viewBinding.vpQuestionInfo.apply {
                adapter=mMyViewPagerAdapter
                isUserInputEnabled=false
            }
        }

        viewBinding.vpQuestionInfo.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                mPosition=position
                viewBinding.questionInfoToolbar.toolbar.initRightTitle("${position+1}/$totalSize")
                // With a single question, Next is greyed here and both buttons return early on
                // click.
                if(totalSize == 1){
                    viewBinding.tvNext.setTextColor(getColor(R.color.c_CCCDD6))
                    viewBinding. ivNext.setImageResource(R.mipmap.icon_speaking_nextgrey)
                }
            }

        })

        viewBinding.llPre.click {
            if(totalSize == 1){
                return@click
            }
            if(mPosition != 0){
               viewBinding.vpQuestionInfo.setCurrentItem(mPosition - 1,true)
            }
            // Recolours the buttons from mPosition, which onPageSelected keeps in step with the
            // pager.
            setPreNextStatus(mPosition)
        }

        viewBinding.llNext.click {
            if(totalSize == 1){
                return@click
            }

            // On the last page (mPosition == totalSize - 1) the pager is left where it is.
            if(totalSize - 1 !=  mPosition){
                viewBinding.vpQuestionInfo.setCurrentItem(mPosition + 1,true)
            }

            setPreNextStatus(mPosition)
        }

        viewBinding.ivRecord.click{
            startRecord()
        }

        viewBinding.tvCancel.click {
            stopRecord()
        }

        viewBinding.llSaveAudio.click {
            stopRecord()
            // Runs after stopRecord, so rangeTime already holds the length just recorded.
            myTime = (rangeTime/1000).toLong()
            XPopup.Builder(mContext)
                .enableDrag(true)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeDismiss(popupView: BasePopupView) {
                        super.beforeDismiss(popupView)
                    }

                    override fun beforeShow(popupView: BasePopupView) {
                        super.beforeShow(popupView)
                    }

                })

                .asCustom(
                    AudioResultBottomDlg(context = mContext,mRecorderUtil.filePath,rangeTime/1000L,object : AudioResultBottomDlg.BottomItemClick{
                        override fun onResetRecodr() {
                            //重新录音
                            startRecord()

                        }

                        override fun onSaveAudio() {
                           //保存录音
                            saveRecord()
                        }

                    })
                ).show()
        }

        mViewModel.authData.observe(this){
            // Uses the question on the current page when the token arrives, so the answer is tied
            // to that page.
            val id=mSpokenQuestionInfoBeans[mPosition].id
            //上传文件名：
            val fileNameN =
                TimeUtils.date2String(Date(), "yyyy/MM/dd") + "/" + MyCacheUtil.userId + "_" + id+System.currentTimeMillis() + ".mp3"
            val mSaveFilePath = mRecorderUtil.filePath
            App.mQiNiuService.upload(it,
                fileNameN,
                mSaveFilePath,
                object : QiNiuService.UploadCallBack{
                    override fun onSuccess(localPath: String, fileName: String) {
                        //当前fragment的Id
                        Logger.e("rangeTimec：",myTime.toString())
                        // The saved URL reuses the same key, so it points at the file just
                        // uploaded.
                        mViewModel.jjUserAnswerSave(JJUserAnswerSaveReq(id,"https://media.example/"+fileNameN,myTime))
                    }

                    override fun onFail(error: String) {
                        // Clears the loading state so the screen does not stay busy after a failed
                        // upload.
                        mViewModel.loadingStatus.value=false
                        showToast("文件上传失败")
                    }
                })
        }

        // Refreshes the page ViewPager2 currently shows, not the one at mPosition, so the new
        // answer appears there.
        mViewModel.userAnswerSaveData.observe(this){
            mViewModel.loadingStatus.value=false
            mRecordSaveDialog.show()

            //要通知fragment刷新答案
            val position = viewBinding.vpQuestionInfo.currentItem
            fragments[position].let {
                if(it is OralQuestionFragment){
                    it.reLoadAnser()
                }
            }
        }

    }

    /**
     * Stops recording before checking the file; only an existing file leads to a token request and
     * so to the upload chain.
     */
    internal fun saveRecord() {
        stopRecord()
        if(FileUtils.isFileExists(mRecorderUtil.filePath)){
            //开始上传
            mViewModel.loadingStatus.value=false
            mViewModel.getAuth()
        }else{
            //录制的音频文件不存在
            mViewModel.loadingStatus.value=false
            showToast("文件不存在")
        }
    }

    /**
     * Does nothing until the question list has built fragments; stops any playback on the current
     * page first so it is not recorded.
     */
    internal fun startRecord() {
        if (fragments.isEmpty()) return
        val position=viewBinding.vpQuestionInfo.currentItem
        (fragments[position]  as? OralQuestionFragment )?.run {
            stopPlay()
        }
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "将申请访问您的麦克风权限，用于练习录制音频使用",
                    "确定"
                )
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // On permission, the timer, the UI switch, the animations and the recorder all
                    // start together; stopRecord undoes each of these.
                    startTimer()
                    viewBinding.llPrenext.visibility=View.GONE
                    viewBinding.ivRecord.visibility=View.GONE
                    viewBinding.llRecordStop.visibility=View.VISIBLE
                    val item=mSpokenQuestionInfoBeans[mPosition]
                    viewBinding.tvRecordingDuration.text= "建议录制时长：10～20 s"
                    startAnimationSet()
                    mRecorderUtil. startRecording(item.id.toString())
                    viewBinding.viewBg.visibility=View.VISIBLE
                } else {
                    ToastUtils.showShort( "权限被拒绝")
                }
            }
    }

    /**
     * The dot grows from 0.5714286 of its size to full size around its centre while fading from 1
     * to 0.3 alpha, every 1250 ms, without end.
     */
    private fun startAnimationSet() {
        val scaleAnimation = ScaleAnimation(
            0.5714286f,
            1f,
            0.5714286f,
            1f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )

        //这个动画呢就是说改变他的透明度
        val alphaAnimation = AlphaAnimation(1f, 0.3f) //第一个参数为变换前的透明度，第二个参数是变化后的透明度


        scaleAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatCount = Animation.INFINITE

        //这个类呢是同时做一组的动画
        val scaleAlphaAnimation = AnimationSet(true) //参数为true代表此动画员变换过程中使用同一个动画插入器。

        scaleAlphaAnimation.addAnimation(scaleAnimation)
        scaleAlphaAnimation.addAnimation(alphaAnimation)//将这两个动画加到动画组合中

        scaleAlphaAnimation.interpolator = DecelerateInterpolator() //动画变换时使用插值器,这个插值器为匀减速插值器效果是开始很快后面逐渐速度减小

        scaleAlphaAnimation.fillAfter = false //false代表执行完毕后返回初始动画默认为false，如果为true则会保持动画执行后的状态

        scaleAlphaAnimation.duration = 1250 //动画相关参数设置

        viewBinding.  tvDot.startAnimation(scaleAlphaAnimation)

        // The cast expects ivStop's background to be an AnimationDrawable and throws otherwise.
        val mAniMationDrawable= viewBinding.ivStop.background as AnimationDrawable
        mAniMationDrawable.start()

    }

    /**
     * Undoes startRecord step by step; it expects tvDot to still hold the animation started by
     * startAnimationSet.
     */
    private fun stopRecord() {
        viewBinding.llPrenext.visibility= View.VISIBLE
        viewBinding.ivRecord.visibility= View.VISIBLE
        viewBinding.llRecordStop.visibility= View.GONE
        //结束动画播放
        viewBinding.tvDot.animation.cancel()
        val  mAniMationDrawable= viewBinding.ivStop.background as AnimationDrawable
        mAniMationDrawable.stop()
        // Must come before the recorder stops, because stopTimer is what updates rangeTime for the
        // save steps.
        stopTimer()
        mRecorderUtil.stopRecording()
        viewBinding.viewBg.visibility=View.GONE
    }

    /**
     * For totalSize 3: p 0 greys Previous, p 2 greys Next, and p 1 leaves both dark.
     */
    private fun setPreNextStatus(p: Int) {
        if(p == 0){//第一页
            viewBinding.tvPre.setTextColor(getColor(R.color.c_CCCDD6))
            viewBinding. ivPre.setImageResource(R.mipmap.icon_speaking_upgrey)
            viewBinding.tvNext.setTextColor(getColor(R.color.c_141623))
            viewBinding. ivNext.setImageResource(R.mipmap.icon_speaking_nextblack)
        }else if(p == totalSize - 1){
            viewBinding.tvNext.setTextColor(getColor(R.color.c_CCCDD6))
            viewBinding. ivNext.setImageResource(R.mipmap.icon_speaking_nextgrey)
            viewBinding.tvPre.setTextColor(getColor(R.color.c_141623))
            viewBinding. ivPre.setImageResource(R.mipmap.icon_speaking_upblack)
        }else{
            viewBinding.tvPre.setTextColor(getColor(R.color.c_141623))
            viewBinding. ivPre.setImageResource(R.mipmap.icon_speaking_upblack)
            viewBinding.tvNext.setTextColor(getColor(R.color.c_141623))
            viewBinding. ivNext.setImageResource(R.mipmap.icon_speaking_nextblack)
        }
    }

    private fun  startTimer() {
        // Resetting the base to now makes the display count up from 00:00.
        viewBinding. chronometer.base = SystemClock.elapsedRealtime()
        viewBinding. chronometer.start()
    }

    //计算停止的时间
    private fun stopTimer() {
        // Elapsed time is now minus the base, in milliseconds.
        rangeTime =
            (SystemClock.elapsedRealtime() - viewBinding. chronometer.base).toInt()
        Logger.e("rangeTimeA：",(rangeTime/1000).toLong().toString())
        viewBinding. chronometer.stop()
    }

    /**
     * Moves the base back by rangeTime so the count carries on; with rangeTime 5000 the display
     * resumes at 00:05.
     */
    private fun continueTimer() {
        viewBinding.chronometer.base = SystemClock.elapsedRealtime() - rangeTime
        viewBinding.chronometer.start()
    }

    /**
     * Shows 00:00 and stops the clock without starting a new count.
     */
    private fun resetTimer() {
        viewBinding. chronometer.text = "00:00"
        viewBinding. chronometer.base = SystemClock.elapsedRealtime()
        viewBinding. chronometer.stop()
    }

}
