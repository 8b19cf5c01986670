/*
 * Builds the app's home screen: a banner carousel, a grid of practice and study entry points, a
 * design-data block, a training-camp card with a live countdown, a course row and a
 * knowledge-video list. Data flows one way: getData asks HomeViewModel.getHome, and the homeResp
 * observer set up in initLister spreads each response over the setX methods. Pull-to-refresh and
 * initData both go through getData, and errorData stops the spinner when a request fails. Most
 * entry points check MyCacheUtil.alreadyLogin and open LoginActivity instead when the user is not
 * signed in. The countdown subscription is kept in countTimeDisposable so it can be cancelled on
 * restart or destroy.
 */
package com.alvenia.toefl.ui.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.Banner
import com.alvenia.toefl.bean.CourseDto
import com.alvenia.toefl.bean.DataDto
import com.alvenia.toefl.bean.DesignDataDOBean
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.bean.HomeResp
import com.alvenia.toefl.bean.OneToOne
import com.alvenia.toefl.bean.SpikeTrainingCampVo
import com.alvenia.toefl.databinding.FragmentHomeBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.TcourseDo
import com.alvenia.toefl.ui.jt.NewIntensiveListeningListActivity
import com.alvenia.toefl.ui.page.AllStudyDataActivity
import com.alvenia.toefl.ui.page.BaseWebActivity
import com.alvenia.toefl.ui.page.ChaCiActivity
import com.alvenia.toefl.ui.page.DuLiKouYuFanDaActivity
import com.alvenia.toefl.ui.page.ExaminationLocationQueryActivity
import com.alvenia.toefl.ui.page.FunKnowledgeActivity
import com.alvenia.toefl.ui.page.InterestClassActivity
import com.alvenia.toefl.ui.page.LiWuActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.LongDifficultListActivity
import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.ui.page.SpokenActivity
import com.alvenia.toefl.ui.page.VideoListPlayActivity
import com.alvenia.toefl.ui.page.XueShuTaoLunActivity
import com.alvenia.toefl.ui.page.jijing.OralModelDetailActivity
import com.alvenia.toefl.ui.page.jijing.WriteMachineClassicsActivity
import com.alvenia.toefl.ui.page.mnks.MnksStartActivity
import com.alvenia.toefl.ui.typetest.TypingTestActivity
import com.alvenia.toefl.ui.viewmodel.HomeViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.MyNumberUtils
import com.alvenia.toefl.utils.SharedPreferencesHelper
import com.alvenia.toefl.utils.TimeUtils
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.loadCircleImg
import com.alvenia.toefl.utils.loadColor
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.loadImgRoundedCorners
import com.alvenia.toefl.utils.toBundle
import com.takusemba.multisnaprecyclerview.MultiSnapHelper
import com.takusemba.multisnaprecyclerview.SnapGravity
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also listens for swipe-to-refresh itself, so onRefresh below reloads the screen without a
 * separate listener object.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            // An empty Bundle is attached so that arguments is non-null for any code that reads
            // it.
            fragment.arguments = Bundle()
            return fragment
        }
    }

   /**
    * Handle to the running training-camp countdown; cancel() disposes it before a new countdown
    * starts and again in onDestroy, so at most one stream writes to the timer views.
    */
   var  countTimeDisposable: Disposable? = null

    /**
     * Latest design data from the home response, null included, as passed to setDesignData.
     */
    private var pDesignDataDO:DesignDataDOBean?=null

    /**
     * Course list handed to mCourseAdapter when that adapter is first built; internal so code in
     * the same module can reach it.
     */
    internal val courseDtos = arrayListOf<CourseDto>()


    /**
     * Keeps the last non-empty one-to-one list; an empty or null response leaves the previous list
     * in place.
     */
    private var oneToOneDatas = arrayListOf<OneToOne>()

    /**
     * Returns the lazily inflated binding root, so every later viewBinding access points at the
     * same view tree.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        val after4Day = TimeUtils.beforeAfterDateTimes(4)
        // The key is written only while it still holds the 0L default, so the first stored value
        // is kept across later launches. onResume reads it back.
        val sharedPreference = sharedPreferencesHelper.getSharedPreference("after4Day", 0L) as Long
        if(0L==sharedPreference)
         sharedPreferencesHelper.put("after4Day", after4Day)
        return viewBinding.root
    }

    /**
     * Raw course list from the latest response, replaced on every setCourse call.
     */
    var tmpCourseVos= arrayListOf<TcourseDo>()

    override fun layoutId(): Int = R.layout.fragment_home

    /**
     * Set from the isPg result in onResume and read by the assessment click handler. It is
     * volatile because the two accesses come from separate callbacks.
     */
    @Volatile
    private var clearcorrect = false

    /**
     * Inflated on first access, whether that is onCreateView or another caller, and reused for the
     * fragment's lifetime.
     */
    internal val viewBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    private val knowledgeAdapter by lazy {
        KnowledgeAdapter(this,R.layout.item_home_video)
    }
    /**
     * Saves the adapter's whole list with the tapped index under "VIDEIODATADTO" before starting
     * the player. For example, tapping the third item stores (list, 2). Users who are not logged
     * in go to login instead.
     */
    private fun go2Play(position: Int) {
        if (MyCacheUtil.alreadyLogin()) {
            BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(knowledgeAdapter.data, position))
            startActivity(Intent(requireContext(), VideoListPlayActivity::class.java))
        } else {
            startActivity(
                Intent(
                    requireContext(),
                    LoginActivity::class.java
                )
            )
        }
    }
    val wxUtil by lazy {  WXUtil(requireContext()) }


    val sharedPreferencesHelper by lazy {  SharedPreferencesHelper(requireContext(), "umeng")}
    @SuppressLint("WrongConstant")
    override fun initView(rootView: View) {


        // A tap on any knowledge video hands its adapter position to go2Play.
        viewBinding.rvDesignCourseList.adapter = knowledgeAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                go2Play(position)
            }
        }
        viewBinding.rvDesignCourseList.addItemDecoration(DesignCourseDecoration())


        // The third lambda argument is the data model of the tapped page. Only a Banner with a
        // non-empty url opens the web page and reports the click through sendClickBanner(id, 1). A
        // missing model or an empty url falls through to wxUtil.jump2WX().
        viewBinding.bannerMainDepth.setDelegate { banner, view1, banner1, position ->

            val bannerData = if (banner1 is Banner) banner1 else null


            // The analytics event is sent for every banner tap, before the branch on the banner's
            // content.
            MobclickAgent.onEvent(activity, "16", "home_banner")

            if (bannerData != null) {

                val url = bannerData.url

                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(viewBinding.bannerMainDepth.context, BaseWebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", bannerData.title)
                    intent.putExtra("ButtonText", bannerData.buttonCopywriting)
                    intent.putExtra("id", bannerData.id)

                    startActivity(intent)
                    mViewModel.sendClickBanner(bannerData.id,1)

                } else {
                    wxUtil.jump2WX()

                }

            } else {
               wxUtil.jump2WX()
            }
        }
        // Each page loads its Banner's imageUrl with center-crop. A null model passes a null URL
        // to Glide.
        viewBinding.bannerMainDepth.setAdapter(BGABanner.Adapter<ImageView, Banner> { banner, itemView, model, position ->
            (Glide.with(viewBinding.bannerMainDepth)
                .load(model?.imageUrl)
                .centerCrop()
                .into(itemView))



        })

        // Banner pages are drawn only inside the outline that BannerOutlineProvider supplies, so
        // image corners follow that shape.
        viewBinding.bannerMainDepth.outlineProvider = BannerOutlineProvider()
        viewBinding.bannerMainDepth.setClipToOutline(true)

        viewBinding.refreshlayout.apply {

            setColorSchemeColors(
                loadColor(requireContext(), R.color.c_00cccf),
                loadColor(requireContext(), R.color.c_00cccf),
                loadColor(requireContext(), R.color.c_00cccf) //设置颜色
            )
            setProgressBackgroundColorSchemeColor(-1) //刷新头部背景
            setSize(SwipeRefreshLayout.DEFAULT) //刷新头部大小
            // The value is in pixels, so the pull distance needed to start a refresh does not
            // scale with screen density.
            setDistanceToTriggerSync((100)) //触发刷新的距离

        }


        viewBinding.rvCourse.addItemDecoration(CourseDecoration())
        viewBinding.rvCourse.adapter=mCourseAdapter
        // Flings on the course row settle with an item aligned to the start edge, moving one item
        // per snap.
        MultiSnapHelper(SnapGravity.START, 1, 100f).attachToRecyclerView(
            viewBinding.rvCourse
        )


    }

    override fun initData() {

        // The first load passes false, like a manual refresh; only the refresh spinner shows
        // progress.
        getData(false)

    }

    private fun setBannerData(pbannerList: MutableList<Banner>) {
        // Auto-play is on only when there is more than one banner. For example, a list of 1 stays
        // still and a list of 3 rotates.
        viewBinding.bannerMainDepth.setAutoPlayAble( pbannerList.size>1)
        viewBinding.bannerMainDepth.setData(pbannerList, null)
    }

    /**
     * Single entry point for loading the home data. The result arrives later through the homeResp
     * observer, not as a return value.
     */
    private fun getData(showLoading: Boolean) {
        showModel()
        mViewModel.getHome(showLoading)
    }


    @SuppressLint("UseRequireInsteadOfGet")
    override fun initLister() {
        viewBinding.fgCs.setOnClickListener {
            MobclickAgent.onEvent(activity, "11", "首页_32分型测试")
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(activity, TypingTestActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }

        }






        // Watches edits to the ipEd field through IpEdTextWatcher.
        viewBinding.ipEd.addTextChangedListener(   IpEdTextWatcher())
        loadImg(viewBinding.root.findViewById(R.id.ivContentImg), requireContext() ,"https://assets.example/h5x/icon_floatingbutton_home.png")

        // The floating image opens LiWuActivity without a login check, while ivClose below only
        // hides the floating layout for the current view.
        viewBinding.root.findViewById<ImageView>(R.id.ivContentImg).setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    LiWuActivity::class.java
                )
            )
        }
        viewBinding.root.findViewById<ImageView>(R.id.ivClose).click{ viewBinding.root.findViewById<View>(R.id.myFloatLayout).setVisibility(GONE)
        }

        viewBinding.fgBdc.setOnClickListener {

            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(activity, "27", "首页_背词")
                // The response decides the target. An empty wd opens BkSelectActivity; otherwise
                // BkCardListActivity opens with that wd as an extra.
                mViewModel.worHomeNew(object : MyHttpCallBack<BackWordPgResp>() {

                    override fun onSuccess(data: BackWordPgResp, msg: String) {

                        if (TextUtils.isEmpty(data.wd)) {
                            startActivity(Intent(activity, BkSelectActivity::class.java))

                        } else {

                            val intent = Intent(activity, BkCardListActivity::class.java)
                            intent.putExtra("wd", data.wd)

                            startActivity(intent)
                        }
                    }

                    override fun onFail(msg: String?) {
                        // Falls back to a fixed message when the server gives no text, so a toast
                        // always appears on failure.
                        if (msg.isNullOrEmpty())
                            showToast("服务器异常")
                        else
                            showToast(msg)
                    }
                })
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.jjSpoken.setOnClickListener {
            MobclickAgent.onEvent(activity, "5", "首页_口语机经")

            if (MyCacheUtil.alreadyLogin())
                startActivity(Intent(requireContext(), OralModelDetailActivity::class.java))
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.jjWrite.setOnClickListener {
            MobclickAgent.onEvent(activity, "6", "首页_写作机经")
            if (MyCacheUtil.alreadyLogin())
                startActivity(Intent(requireContext(), WriteMachineClassicsActivity::class.java))
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }




        viewBinding.llFun.setOnClickListener {

            if (MyCacheUtil.alreadyLogin()){
                MobclickAgent.onEvent(activity, "13", "首页_趣味知识课堂")
                startActivity(Intent(activity, FunKnowledgeActivity::class.java))
            }  else {
                startActivity(Intent(context, LoginActivity::class.java))
            }

        }


        viewBinding.refreshlayout.setOnRefreshListener(this)
        // Tied to the fragment's lifecycle. Each response stops the refresh spinner, shows llModel
        // only when questionIsShow == 1, then refills every section in order.
        mViewModel.homeResp.observe(this) {
            viewBinding.refreshlayout.isRefreshing = false
            viewBinding.llModel.visibility = if (it.questionIsShow == 1) VISIBLE else GONE
            setBannerData(it.bannerList)
            setOneToOne(it.oneToOne)
            setDesignData(it.ttoeflData)
           setSpikeTrainingCamp(it.spikeTrainingCampVo)
            setCourse(it.tcourseVos)
            setKnowledge(it.knowledge)
        }

        // Opens InterestClassActivity with id -1 and type 1.
        viewBinding.llAllBai.click{
            MobclickAgent.onEvent(activity, "15", "首页_小白公开课")
            if (MyCacheUtil.alreadyLogin()) {
                val intent = Intent(requireContext(), InterestClassActivity::class.java)
                intent.putExtra("id", -1)
                intent.putExtra("type", 1)
                startActivity(intent)

            }else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        // The four skill entries below all open SpokenActivity and differ only in the string
        // "type" extra: "2" here, then "3", "1" and "4". ActivityNotFoundException and
        // NullPointerException from the start are caught and ignored, so a failed launch leaves
        // the user on the home screen.
        viewBinding.llHearing.click{
            MobclickAgent.onEvent(activity, "1", "首页_听力icon")

            if(MyCacheUtil.alreadyLogin()) {
                val hostActivity = requireActivity()
                try {
                    val intent = Intent(hostActivity, SpokenActivity::class.java)
                    intent.putExtras(mapOf("type" to "2").toBundle())
                    hostActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            }
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        viewBinding.llSpoken.click{
            MobclickAgent.onEvent(activity, "2", "首页_口语icon")
            if(MyCacheUtil.alreadyLogin()) {
                val hostActivity = requireActivity()
                try {
                    val intent = Intent(hostActivity, SpokenActivity::class.java)
                    intent.putExtras(mapOf("type" to "3").toBundle())
                    hostActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            }
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        viewBinding.llRead.click{
            MobclickAgent.onEvent(activity, "3", "首页_阅读icon")
            if(MyCacheUtil.alreadyLogin()) {
                val hostActivity = requireActivity()
                try {
                    val intent = Intent(hostActivity, SpokenActivity::class.java)
                    intent.putExtras(mapOf("type" to "1").toBundle())
                    hostActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            }
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.llWriting.click{
            MobclickAgent.onEvent(activity, "4", "首页_写作icon")
            if(MyCacheUtil.alreadyLogin()) {
                val hostActivity = requireActivity()
                try {
                    val intent = Intent(hostActivity, SpokenActivity::class.java)
                    intent.putExtras(mapOf("type" to "4").toBundle())
                    hostActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            }
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        // Same target and analytics event as llData below, so both views lead to
        // AllStudyDataActivity.
        viewBinding.llAllDesigndata.setOnClickListener {
           if (MyCacheUtil.alreadyLogin()) {
               MobclickAgent.onEvent(activity, "12", "首页_学习资料")
               val hostActivity = requireActivity()
               try {
                   hostActivity.startActivity(Intent(hostActivity, AllStudyDataActivity::class.java))
               } catch (e: ActivityNotFoundException) {
               } catch (e: NullPointerException) {
               }
           } else {
               startActivity(Intent(context, LoginActivity::class.java))
           }
       }

            viewBinding.llData.setOnClickListener {
            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(activity, "12", "首页_学习资料")
                val hostActivity = requireActivity()
                try {
                    hostActivity.startActivity(Intent(hostActivity, AllStudyDataActivity::class.java))
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                    startActivity(Intent(context, LoginActivity::class.java))
            }
        }




        // These entries have no login check: exam-location query, ChaCiActivity and, further down,
        // the long-sentence list.
        viewBinding.fgExamination.click{
            MobclickAgent.onEvent(activity, "9", "首页_考位查询")
            startActivity(Intent(requireContext(), ExaminationLocationQueryActivity::class.java))
        }
        viewBinding.llChaci.click{
            startActivity(Intent(activity, ChaCiActivity::class.java))
        }
        viewBinding.flAssessmentAbility.click{

            // MnksStartActivity is started first. clearCorrect is requested only when the last
            // isPg result in onResume was true.
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(activity, MnksStartActivity::class.java))
                if(clearcorrect){
                    mViewModel.clearCorrect(ClearCorrectCallBack())

                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }

        }

        viewBinding.intensiveListening.setOnClickListener {


            MobclickAgent.onEvent(activity, "8", "首页_精听跟读")
            if (MyCacheUtil.alreadyLogin())

                startActivity(Intent(context, NewIntensiveListeningListActivity::class.java))
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }


        viewBinding.longAndDifficultSentence.setOnClickListener {
            MobclickAgent.onEvent(activity, "7", "首页_长难句")
            startActivity(Intent(requireContext(), LongDifficultListActivity::class.java))
        }


        viewBinding.ivFanda.setOnClickListener {
            if (MyCacheUtil.alreadyLogin())
            startActivity(Intent(activity, DuLiKouYuFanDaActivity::class.java))
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.ivXueshu.setOnClickListener {
            if (MyCacheUtil.alreadyLogin())
            startActivity(Intent(activity, XueShuTaoLunActivity::class.java))
            else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

    }

    /**
     * Replaces the stored list only with a non-empty one, so a null or empty response keeps the
     * earlier data.
     */
    private fun setOneToOne(oneToOne: java.util.ArrayList<OneToOne>?) {
        if (!oneToOne.isNullOrEmpty()) {
            oneToOneDatas=oneToOne

        }
    }

    /**
     * The field is updated even for null, but the views change only for a non-null value, so a
     * null response leaves the previous title, images and texts on screen. Each of the five images
     * gets 8dp rounded corners.
     */
    private fun setDesignData(designDataDO: DesignDataDOBean?) {
        pDesignDataDO=designDataDO
        if (designDataDO!=null){
            viewBinding.tvDesigndataTitle.text=designDataDO.title
            val shImgOne = viewBinding.shImgOne
            loadImgRoundedCorners(shImgOne, requireActivity(),designDataDO.imgOne,8.getDp())
          viewBinding.textOne.text=designDataDO.textOne

            val shImgTwo = viewBinding.shImgTwo
            loadImgRoundedCorners(shImgTwo, requireActivity(),designDataDO.imgTwo,8.getDp())
            viewBinding.textTwo.text=designDataDO.textTwo

            val shImgThree = viewBinding.shImgThree
            loadImgRoundedCorners(shImgThree, requireActivity(),designDataDO.imgThree,8.getDp())
            viewBinding.textThree.text=designDataDO.textThree

            val shImgFour = viewBinding.shImgFour
            loadImgRoundedCorners(shImgFour, requireActivity(),designDataDO.imgFour,8.getDp())
            viewBinding.textFour.text=designDataDO.textFour

            val shImgFive = viewBinding.shImgFive
            loadImgRoundedCorners(shImgFive, requireActivity(),designDataDO.imgFive,8.getDp())
            viewBinding.textFive.text=designDataDO.textFive




        }

    }

    /**
     * A null value hides the whole training-camp section; any other value shows it and fills it.
     */
    private fun setSpikeTrainingCamp(spikeTrainingCampVo: SpikeTrainingCampVo?) {

        if (spikeTrainingCampVo != null) {

            viewBinding.llTrainingCamp.visibility = VISIBLE
            // Uses the server's button text when present, otherwise the joinnow string resource.
            viewBinding.tvJoinnow.text =
                if (TextUtils.isEmpty(spikeTrainingCampVo.buttonCopywriting)) resources.getString(
                    R.string.joinnow
                ) else spikeTrainingCampVo.buttonCopywriting

            // Any exception while filling the card is caught and dropped, so later steps,
            // including the click listener, are skipped once one step throws.
            try {
                viewBinding.tvJoinCount.text =
                    String.format(getString(R.string.joincount),  MyNumberUtils.amountConversion(spikeTrainingCampVo.playVolume))
                viewBinding.tvTitle.text = spikeTrainingCampVo.title

                //剩余的时间

                val allTime = spikeTrainingCampVo.countdownTimestamp - System.currentTimeMillis()

                // Time left is the deadline minus now, in milliseconds. A deadline already passed
                // gives 0 or less, and then no countdown starts.
                if (allTime > 0) startTrainingcampTime(allTime)


                val avatar = spikeTrainingCampVo.avatar
                // Avatars are loaded only when exactly three URLs arrive. Two or four leave the
                // three circle views unchanged.
                if (!avatar.isNullOrEmpty() && avatar.size == 3) {
                    loadCircleImg(viewBinding.ivA, requireActivity(), avatar[0])


                    loadCircleImg(viewBinding.ivB, requireActivity(), avatar[1])


                    loadCircleImg(viewBinding.ivC, requireActivity(), avatar[2])

                }
                val imageUrl = spikeTrainingCampVo.imageUrl

                loadImg(viewBinding.sIv, requireActivity(), imageUrl)
                // The listener captures this response's object, so a tap always uses the url and
                // button text from the latest fill. An empty url calls wxUtil.jump2WX(); otherwise
                // a web page opens with the training-camp title and a button.
                viewBinding.spikeTrainingCampVo.setOnClickListener {
                    MobclickAgent.onEvent(activity, "14", "首页_训练营")
                    if (TextUtils.isEmpty(spikeTrainingCampVo.url)) {

                        wxUtil.jump2WX()

                    } else {

                        val intent = Intent(context, BaseWebActivity::class.java)
                        intent.putExtra("url", spikeTrainingCampVo.url)
                        intent.putExtra("title", getString(R.string.trainingcamp))
                        intent.putExtra("showButton", true)
                        intent.putExtra("ButtonText", spikeTrainingCampVo.buttonCopywriting)
                        startActivity(intent)

                    }
                }

            } catch (e: Exception) {

            }

        } else
            viewBinding.llTrainingCamp.visibility = GONE
    }

    /**
     * Ticks every millisecond for timeLong ticks, on the main thread. Tick n gives the remaining
     * time as |n - timeLong|. For example, with timeLong = 5000, tick 0 shows 5000 ms, tick 4999
     * shows 1 ms, and the stream then completes.
     */
    private fun startTrainingcampTime(timeLong: Long) {
        // Disposes any earlier countdown first, so a refresh never leaves two timers updating the
        // same views.
        cancel()
        Observable
            .interval(1L, TimeUnit.MILLISECONDS)
            .take(timeLong)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                // Keeps the subscription so cancel() and onDestroy can stop the ticks.
                countTimeDisposable=d

            }

            override fun onNext(time: Long) {
                // TimeUtils splits the remaining milliseconds across the day, hour, minute and
                // second text views.
                TimeUtils.liveDescCountTime(
                    abs(time.minus(timeLong)),
                    viewBinding.tvTian,
                    viewBinding.tvShi,
                    viewBinding.tvFen,
                    viewBinding.tvMiao
                )
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Replaces the adapter's data with the new list and also hands it to the host activity when
     * that is a MainActivity.
     */
    private fun setKnowledge(knowledge: ArrayList<FunVideoBean>) {
        knowledgeAdapter.setNewInstance(knowledge)
        (activity as? MainActivity)?.setFgKnowledge(knowledge)
    }


    /**
     * Built on first access from courseDtos; initView triggers that when it sets it as the course
     * row adapter.
     */
    internal val mCourseAdapter by lazy { CourseAdapter( this,R.layout.item_course, courseDtos) }





    /**
     * Stores the list, then runs loadCourses on the IO dispatcher inside lifecycleScope, so that
     * work is cancelled when the fragment's lifecycle is destroyed.
     */
    private fun setCourse(tcourseVos: ArrayList<TcourseDo>) {
        tmpCourseVos=tcourseVos
        lifecycleScope.launch(Dispatchers.IO) {
            loadCourses( tcourseVos,this@HomeFragment)

        }
   }

    /**
     * Does nothing when no countdown exists or it is already disposed.
     */
    private fun cancel(){

        if(countTimeDisposable!=null&& !countTimeDisposable!!.isDisposed) countTimeDisposable!!.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Swipe-to-refresh reloads the same way as the first load; the observer or errorData clears
     * the spinner.
     */
    override fun onRefresh() {
        getData(false)
    }

    /**
     * Stops the refresh spinner before the base class handles the error, so a failed reload does
     * not leave the spinner spinning.
     */
    override fun errorData(it: ErrorResultBean?) {
        viewBinding.refreshlayout.isRefreshing = false
        super.errorData(it)


    }

    /**
     * Runs on every return to the screen. Logged-in users get the version check, with
     * onResumeCheck given the value stored by onCreateView, and a fresh isPg query. Users who are
     * not logged in have the floating layout hidden.
     */
    override fun onResume() {
        super.onResume()



        if(MyCacheUtil.alreadyLogin()){

            val after4Day = sharedPreferencesHelper.getSharedPreference("after4Day", 0L)  as Long
            (activity as? BaseVmActivity<*>)?.checkVersion {
                onResumeCheck(after4Day,this)
            }

            // Success stores the flag used by the assessment entry and shows tvPigai only when it
            // is true; failure hides tvPigai and leaves clearcorrect unchanged.
            mViewModel.isPg(object : MyHttpCallBack<Boolean>() {
                override fun onSuccess(data: Boolean, msg: String) {
                    clearcorrect=data
                    viewBinding.tvPigai.visibility=if(data) VISIBLE else GONE
                }

                override fun onFail(msg: String?) {
                   viewBinding.tvPigai.visibility=GONE
                }

            })
        }

        else
            viewBinding.root.findViewById<View>(R.id.myFloatLayout).setVisibility(GONE)
    }

    private fun showModel() {}


}
