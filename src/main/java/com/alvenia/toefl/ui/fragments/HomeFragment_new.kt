/*
 * Builds the home screen: a pull-to-refresh page whose banner, skill tiles, course strip,
 * fun-knowledge video list, study-data tiles and training-camp card are filled from the one
 * homeResp result that HomeViewModel publishes after getHome. initView sets up adapters and the
 * banner, initData starts the first load, and initLister attaches the click handlers and the
 * homeResp observer. That observer hands each response to the set* methods. Most entry tiles check
 * MyCacheUtil.alreadyLogin() and open LoginActivity otherwise, and many also log a MobclickAgent
 * event. A single RxJava countdown lives in countTimeDisposable, and onResume runs the version
 * check and the isPg query whose result decides whether the assessment tile calls clearCorrect.
 */
package com.alvenia.toefl.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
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
import com.alvenia.toefl.bean.OneToOne
import com.alvenia.toefl.bean.SpikeTrainingCampVo
import com.alvenia.toefl.databinding.FragmentHomeNewBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.resp.TcourseDo
import com.alvenia.toefl.ui.jt.NewIntensiveListeningListActivity
import com.alvenia.toefl.ui.page.AllStudyDataActivity
import com.alvenia.toefl.ui.page.BaseWebActivity
import com.alvenia.toefl.ui.page.ChaCiActivity
import com.alvenia.toefl.ui.page.CljActivity
import com.alvenia.toefl.ui.page.DuLiKouYuFanDaActivity
import com.alvenia.toefl.ui.page.ExamPrepKitActivity
import com.alvenia.toefl.ui.page.FunKnowledgeActivity
import com.alvenia.toefl.ui.page.InterestClassActivity
import com.alvenia.toefl.ui.page.LiWuActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.ui.page.SpokenActivity
import com.alvenia.toefl.ui.page.VideoListPlayActivity
import com.alvenia.toefl.ui.page.VocabularyTestActivity
import com.alvenia.toefl.ui.page.XlxListActivity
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements SwipeRefreshLayout.OnRefreshListener itself, so initLister can register the fragment
 * directly and a pull lands in onRefresh.
 */
class HomeFragment_new : BaseVmFragment<HomeViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last value given to setDesignData, null included; the shown code only writes it.
     */
    private var pDesignDataDO: DesignDataDOBean? = null
    /**
     * Handed to HomeCourseAdapter when that adapter is built; internal, so other code in the
     * module can reach both it and mCourseAdapter.
     */
    internal val courseDtos = ArrayList<CourseDto>()
    /**
     * Built on first access, which happens when initView assigns it to rvCourse.
     */
    internal val mCourseAdapter by lazy { HomeCourseAdapter(this, R.layout.item_course, courseDtos) }

    /**
     * Replaced only by a non-empty list in setOneToOne; a null or empty oneToOne in a response
     * keeps the previous list.
     */
    private var oneToOneDatas = ArrayList<OneToOne>()
    /**
     * Inflated once per fragment instance on first access, which onCreateView triggers; every
     * later access, and every onCreateView, returns this same binding and root.
     */
    val viewBinding by lazy { FragmentHomeNewBinding.inflate(layoutInflater) }

    /**
     * Written from the isPg success callback in onResume and read by the assessment tile's click
     * handler; it stays false until a request succeeds with true.
     */
    @Volatile
    private var clearcorrect = false

    companion object {
        /**
         * Arguments are set to an empty Bundle, so nothing is passed in.
         */
        fun newInstance(): HomeFragment_new {
            val homeFragment = HomeFragment_new()
            val bundle = Bundle()
            homeFragment.arguments = bundle
            return homeFragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home_new
    }

    /**
     * The prefs read below returns 0L when no value is stored yet, so the date four days ahead is
     * saved only on the first run and never overwritten; onResume later passes it to VersionCheck.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val after4Day = TimeUtils.beforeAfterDateTimes(4);
        // The cast throws if a non-Long value is ever stored under "after4Day".
        val aLong = sharedPreferencesHelper.getSharedPreference("after4Day", 0L) as Long
        if (0L == aLong) {
            sharedPreferencesHelper.put("after4Day", after4Day)
        }
        return viewBinding.root
    }

    private val knowledgeAdapter by lazy {
        HomeKnowledgeAdapter(this, R.layout.item_home_video)
    }

    /**
     * The player is started with no extras: the full knowledge list and the tapped index travel
     * only through BigPojoDataHolder under "VIDEIODATADTO". A logged-out tap opens LoginActivity
     * and stores nothing.
     */
    private fun go2Play(position: Int) {
        if (MyCacheUtil.alreadyLogin()) {
            BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(knowledgeAdapter.data, position))
            startActivity(Intent(requireContext(), VideoListPlayActivity::class.java))

        } else {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }

    override fun initView(rootView: View) {
        val rvDesignCourseList = this.viewBinding.rvDesignCourseList
        // The item click listener is attached inside apply before the adapter is assigned, so the
        // position it receives indexes knowledgeAdapter.data, the list go2Play stores.
        rvDesignCourseList.adapter = knowledgeAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                go2Play(position)
            }
        }
        viewBinding.rvDesignCourseList.addItemDecoration(HomeItemDecoration())

        val bannerMainDepth = viewBinding.bannerMainDepth
        // On a banner tap, an analytics event is logged first. A Banner with a non-empty url opens
        // BaseWebActivity and then reports the click with sendClickBanner(id, 1). A missing model
        // or an empty url falls back to wxUtil.jump2WX().
        bannerMainDepth.setDelegate(BGABanner.Delegate<ImageView?, Banner?> { banner1, _, model, position ->
            val banner: Banner? = model as? Banner
            val eventEntity = "home_banner"
            val id = "16"
            MobclickAgent.onEvent(activity, id, eventEntity)
            if (banner != null) {
                val lookUrl: String? = banner.url
                if (!TextUtils.isEmpty(lookUrl)) {
                    val intent = Intent(bannerMainDepth.context, BaseWebActivity::class.java)
                    intent.putExtra("url", lookUrl)
                    intent.putExtra("title", banner.title)
                    intent.putExtra("ButtonText", banner.buttonCopywriting)
                    intent.putExtra("id", banner.id)
                    startActivity(intent)
                    mViewModel.sendClickBanner(banner.id, 1)
                } else {
                    wxUtil.jump2WX()

                }
            } else {
                wxUtil.jump2WX()
            }
        })
        // Each page is filled by Glide from the model's imageUrl, center-cropped into the
        // ImageView; a null model passes a null URL to Glide.
        bannerMainDepth.setAdapter(BGABanner.Adapter<ImageView, Banner> { banner, view, model, position -> Glide.with(bannerMainDepth).load(model?.imageUrl).centerCrop().into(view) })
        // The custom outline together with clipToOutline clips the banner's drawing to the shape
        // BannerOutlineProvider supplies.
        bannerMainDepth.outlineProvider = BannerOutlineProvider()
        bannerMainDepth.clipToOutline = true
        val refreshlayout = viewBinding.refreshlayout
        // The same colour is given three times, so the refresh spinner shows a single colour.
        refreshlayout.setColorSchemeColors(loadColor(requireContext(), R.color.c_00cccf), loadColor(requireContext(), R.color.c_00cccf), loadColor(requireContext(), R.color.c_00cccf))
        refreshlayout.setProgressBackgroundColorSchemeColor(Color.WHITE)

        refreshlayout.setSize(1)
        // How far in pixels the user must pull before onRefresh fires.
        refreshlayout.setDistanceToTriggerSync(100)


        viewBinding.rvCourse.addItemDecoration(CourseItemDecoration())
        viewBinding.rvCourse.adapter = mCourseAdapter

        // Attached to rvCourse so flings settle with an item aligned to the start edge, one item
        // per snap.
        val snapHelper = MultiSnapHelper(SnapGravity.START, 1, 100f)

        snapHelper.attachToRecyclerView(viewBinding.rvCourse)
    }

    /**
     * The first load runs without the loading UI; later data arrives through the homeResp observer
     * registered in initLister.
     */
    override fun initData() {
        getData(showLoading = false)
    }

    /**
     * Autoplay is on only with two or more banners, so a one-item list stays still; null is passed
     * for setData's second argument.
     */
    private fun setBannerData(pbannerList: List<Banner>) {
        viewBinding.bannerMainDepth.setAutoPlayAble(pbannerList.size > 1)
        viewBinding.bannerMainDepth.setData(pbannerList, null)
    }

    /**
     * showModel does nothing here; getHome returns nothing to the caller, and results reach the
     * screen only through homeResp or errorData.
     */
    private fun getData(showLoading: Boolean) {
        showModel()
        mViewModel.getHome(showLoading)
    }

    /**
     * Shared route for the four skill tiles: typeCode ("listening", "reading", "speaking" or
     * "writing") is the only extra XlxListActivity receives.
     */
    fun goList(typeCode: String) {
        if (MyCacheUtil.alreadyLogin()) {
            val intent = Intent(context, XlxListActivity::class.java)
            intent.putExtra("typeCode", typeCode)
            startActivity(intent)
        } else {
            startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun initLister() {
        viewBinding.tingli.setOnClickListener {
            goList("listening")
        }

        viewBinding.xlxReading.setOnClickListener {
            goList("reading")
        }

        viewBinding.xlxSpeaking.setOnClickListener {
            goList("speaking")
        }

        viewBinding.xlxWriting.setOnClickListener {
            goList("writing")
        }


        viewBinding.fgCs.setOnClickListener {
            MobclickAgent.onEvent(getActivity(), "11", "首页_32分型测试")
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(getActivity(), TypingTestActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        // The floating button is looked up by id on the root rather than through a binding field;
        // its image is loaded from a fixed remote address, and a tap opens LiWuActivity without a
        // login check.
        val ivContentImg = viewBinding.root.findViewById<ImageView>(R.id.ivContentImg)
        loadImg(ivContentImg, requireContext(), "https://cdn.example/h5x/icon_floatingbutton_home.png")
        viewBinding.root.findViewById<ImageView>(R.id.ivContentImg).setOnClickListener {
            startActivity(Intent(getActivity(), LiWuActivity::class.java))
        }
        // Closing only sets myFloatLayout to GONE; nothing is saved, so no other code shown here
        // reads that choice.
        viewBinding.root.findViewById<ImageView>(R.id.ivClose).click {
            viewBinding.root.findViewById<View>(R.id.myFloatLayout).visibility = View.GONE
        }
        // When logged in, this tile does not start an activity itself; it asks the view model for
        // word data and hands it a HomeWordCallback that holds this fragment, so what happens next
        // depends on that callback.
        viewBinding.fgBdc.setOnClickListener {
            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(getActivity(), "27", "首页_背词")
                mViewModel.worHomeNew(HomeWordCallback(this@HomeFragment_new))

            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.jjSpoken.setOnClickListener {
            MobclickAgent.onEvent(getActivity(), "5", "首页_口语机经")
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(requireContext(), OralModelDetailActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.jjWrite.setOnClickListener {
            MobclickAgent.onEvent(getActivity(), "6", "首页_写作机经")
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(requireContext(), WriteMachineClassicsActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.llFun.setOnClickListener {
            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(getActivity(), "13", "首页_趣味知识课堂")
                val intent = Intent(getActivity(), FunKnowledgeActivity::class.java)
                startActivity(intent)
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        viewBinding.refreshlayout.setOnRefreshListener(this)
        // Each emission stops the refresh spinner and shows llModel only when questionIsShow is
        // exactly 1. It then applies banner, one-to-one, design data, training camp, courses and
        // knowledge in that order. The observer is tied to the fragment's own lifecycle.
        mViewModel.homeResp.observe(this) {
            viewBinding.refreshlayout.isRefreshing = false
            viewBinding.llModel.visibility = if (it.questionIsShow == 1) View.VISIBLE else View.GONE
            setBannerData(it.bannerList)
            setOneToOne(it.oneToOne)
            setDesignData(it.ttoeflData)
            setSpikeTrainingCamp(it.spikeTrainingCampVo)
            setCourse(it.tcourseVos)
            setKnowledge(it.knowledge)

        }

        // Opens InterestClassActivity with id -1 and type 1 as extras.
        viewBinding.llAllBai.click {
            MobclickAgent.onEvent(getActivity(), "15", "首页_小白公开课")
            if (MyCacheUtil.alreadyLogin()) {
                val intent = Intent(requireContext(), InterestClassActivity::class.java)
                intent.putExtra("id", -1)
                intent.putExtra("type", 1)
                startActivity(intent)
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }
        }

        // Hearing, spoken, reading and writing tiles all open SpokenActivity and differ only in
        // the "type" string: "2" here, "3", "1" and "4" below. The map is turned into a Bundle
        // with toBundle.
        viewBinding.llHearing.click {
            MobclickAgent.onEvent(getActivity(), "1", "首页_听力icon")
            if (MyCacheUtil.alreadyLogin()) {
                val context: Context = requireActivity()
                val bundle = mapOf("type" to "2")
                // An ActivityNotFoundException or NullPointerException while building or starting
                // the intent is caught and ignored, so the tap then does nothing visible.
                try {
                    val intent = Intent(context, SpokenActivity::class.java)
                    bundle.takeIf { map -> map.isNotEmpty() }?.let { map -> intent.putExtras(map.toBundle()) }
                    if (bundle.isNotEmpty()) {
                        intent.putExtras(bundle.toBundle())
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }
        }

        viewBinding.llSpoken.click {
            MobclickAgent.onEvent(getActivity(), "2", "首页_口语icon")
            if (MyCacheUtil.alreadyLogin()) {
                val context: Context = requireActivity()
                val bundle = mapOf("type" to "3")
                try {
                    val intent = Intent(context, SpokenActivity::class.java)
                    bundle.takeIf { map -> map.isNotEmpty() }?.let { map -> intent.putExtras(map.toBundle()) }
                    if (bundle.isNotEmpty()) {
                        intent.putExtras(bundle.toBundle())
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }
        }

        viewBinding.llRead.click {
            MobclickAgent.onEvent(getActivity(), "3", "首页_阅读icon")
            if (MyCacheUtil.alreadyLogin()) {
                val context: Context = requireActivity()
                val bundle = mapOf("type" to "1")
                try {
                    val intent = Intent(context, SpokenActivity::class.java)
                    bundle.takeIf { map -> map.isNotEmpty() }?.let { map -> intent.putExtras(map.toBundle()) }
                    if (bundle.isNotEmpty()) {
                        intent.putExtras(bundle.toBundle())
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.llWriting.click {
            MobclickAgent.onEvent(getActivity(), "4", "首页_写作icon")
            if (MyCacheUtil.alreadyLogin()) {
                val context: Context = requireActivity()
                val bundle = mapOf("type" to "4")
                try {
                    val intent = Intent(context, SpokenActivity::class.java)
                    bundle.takeIf { map -> map.isNotEmpty() }?.let { map -> intent.putExtras(map.toBundle()) }
                    if (bundle.isNotEmpty()) {
                        intent.putExtras(bundle.toBundle())
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }
        }

        // Both this tile and llData below log the same event and open AllStudyDataActivity with no
        // extras.
        viewBinding.llAllDesigndata.setOnClickListener {
            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(getActivity(), "12", "首页_学习资料")
                val context: Context = requireActivity()
                try {
                    context.startActivity(Intent(context, AllStudyDataActivity::class.java))
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }

        }

        viewBinding.llData.setOnClickListener {
            if (MyCacheUtil.alreadyLogin()) {
                MobclickAgent.onEvent(getActivity(), "12", "首页_学习资料")
                val context: Context = requireActivity()
                try {
                    context.startActivity(Intent(context, AllStudyDataActivity::class.java))
                } catch (e: ActivityNotFoundException) {
                } catch (e: NullPointerException) {
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))

            }

        }

        // Unlike most tiles, this one opens its screen without a login check; so do the chaci,
        // long-sentence and vocabulary-test tiles below.
        viewBinding.fgExamination.click {
            val intent = Intent(requireContext(), ExamPrepKitActivity::class.java)
            startActivity(intent)
        }

        viewBinding.llChaci.click {
            startActivity(Intent(getActivity(), ChaCiActivity::class.java))
        }

        // When logged in, MnksStartActivity is started first, and clearCorrect is requested only
        // if the latest isPg result set clearcorrect to true.
        viewBinding.flAssessmentAbility.click {
            //测评
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(getActivity(), MnksStartActivity::class.java))
                if (clearcorrect)
                    mViewModel.clearCorrect(HomeClearCorrectCallback())

            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.intensiveListening.setOnClickListener {
            //精听跟读
            MobclickAgent.onEvent(getActivity(), "8", "首页_精听跟读")

            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(context, NewIntensiveListeningListActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.longAndDifficultSentence.setOnClickListener {
            //长难句
            MobclickAgent.onEvent(getActivity(), "7", "首页_长难句")
            val intent = Intent(requireContext(), CljActivity::class.java)
            startActivity(intent)
        }

        viewBinding.ivFanda.setOnClickListener {
            //独立口语范答
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(getActivity(), DuLiKouYuFanDaActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.ivXueshu.setOnClickListener {
            //学术讨论
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(getActivity(), XueShuTaoLunActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }

        viewBinding.llChlcs.setOnClickListener {
            // 词汇量测试
            val intent = Intent(requireContext(), VocabularyTestActivity::class.java)
            startActivity(intent)
        }


    }

    /**
     * Only stores the list; nothing in this class reads oneToOneDatas back.
     */
    private fun setOneToOne(oneToOne: ArrayList<OneToOne>?) {
        if (!oneToOne.isNullOrEmpty()) {
            oneToOneDatas = oneToOne
        }
    }

    /**
     * requireContext() runs on first access, so the first use must happen while the fragment is
     * attached; later uses reuse that WXUtil.
     */
    val wxUtil by lazy { WXUtil(requireContext()) }
    /**
     * Preferences file "umeng", holding the "after4Day" value written in onCreateView and read in
     * onResume.
     */
    val sharedPreferencesHelper by lazy {
        SharedPreferencesHelper(requireContext(), "umeng")
    }

    /**
     * pDesignDataDO always takes the new value, but a null argument leaves the views showing the
     * previous title, images and texts. Otherwise the five image/text pairs are filled, each image
     * with 8dp rounded corners.
     */
    private fun setDesignData(designDataDO: DesignDataDOBean?) {
        pDesignDataDO = designDataDO
        if (designDataDO != null) {
            viewBinding.tvDesigndataTitle.text = designDataDO.title
            loadImgRoundedCorners(viewBinding.shImgOne, requireActivity(), designDataDO.imgOne, getDp(8))
            viewBinding.textOne.text = designDataDO.textOne

            loadImgRoundedCorners(viewBinding.shImgTwo, requireActivity(), designDataDO.imgTwo, getDp(8))
            viewBinding.textTwo.text = designDataDO.textTwo

            loadImgRoundedCorners(viewBinding.shImgThree, requireActivity(), designDataDO.imgThree, getDp(8))
            viewBinding.textThree.text = designDataDO.textThree

            loadImgRoundedCorners(viewBinding.shImgFour, requireActivity(), designDataDO.imgFour, getDp(8))
            viewBinding.textFour.text = designDataDO.textFour

            loadImgRoundedCorners(viewBinding.shImgFive, requireActivity(), designDataDO.imgFive, getDp(8))
            viewBinding.textFive.text = designDataDO.textFive

        }

    }

    /**
     * Subscription of the running countdown; set in onSubscribe and disposed through cancel().
     */
    var countTimeDisposable: Disposable? = null

    /**
     * A null camp hides llTrainingCamp; otherwise the card is shown and filled. Any exception
     * inside the try is swallowed, so the fields filled before it stay and later ones keep old
     * values. A countdown starts only for a future timestamp: a countdownTimestamp 90,000 ms after
     * now gives differenceValue 90,000 and starts it, while a past one starts none.
     */
    private fun setSpikeTrainingCamp(spikeTrainingCampVo: SpikeTrainingCampVo?) {
        if (spikeTrainingCampVo != null) {
            viewBinding.llTrainingCamp.visibility = View.VISIBLE
            // A null or empty buttonCopywriting falls back to R.string.joinnow.
            viewBinding.tvJoinnow.text = if (TextUtils.isEmpty(spikeTrainingCampVo.buttonCopywriting)) resources.getString(R.string.joinnow) else spikeTrainingCampVo.buttonCopywriting;

            try {
                // playVolume goes through MyNumberUtils.amountConversion before being placed into
                // the joincount string format.
                val format = String.format(getString(R.string.joincount), MyNumberUtils.amountConversion(spikeTrainingCampVo.playVolume))
                viewBinding.tvJoinCount.text = format;
                viewBinding.tvTitle.text = spikeTrainingCampVo.title;
                val differenceValue = spikeTrainingCampVo.countdownTimestamp - System.currentTimeMillis();
                if (differenceValue > 0L) {
                    startTrainingcampTime(differenceValue)

                }
                val avatar: ArrayList<String>? = spikeTrainingCampVo.avatar;
                // Avatars are loaded only when exactly three are given; any other count leaves
                // ivA, ivB and ivC as they were.
                if (!avatar.isNullOrEmpty() && avatar.size == 3) {
                    loadCircleImg(viewBinding.ivA, requireActivity(), avatar[0]);
                    loadCircleImg(viewBinding.ivB, requireActivity(), avatar[1]);
                    loadCircleImg(viewBinding.ivC, requireActivity(), avatar[2]);

                }

                val imageUrl = spikeTrainingCampVo.imageUrl;
                loadImg(viewBinding.sIv, requireActivity(), imageUrl)

                // The listener captures this camp object, so a later response with another camp
                // replaces the listener along with the card contents.
                viewBinding.spikeTrainingCampVo.setOnClickListener {
                    MobclickAgent.onEvent(getActivity(), "14", "首页_训练营")
                    if (!TextUtils.isEmpty(spikeTrainingCampVo.url)) {
                        val intent = Intent(context, BaseWebActivity::class.java)
                        intent.putExtra("url", spikeTrainingCampVo.url)
                        intent.putExtra("title", getString(R.string.trainingcamp))
                        intent.putExtra("showButton", true)
                        intent.putExtra("ButtonText", spikeTrainingCampVo.buttonCopywriting)
                        startActivity(intent)
                    } else {
                        wxUtil.jump2WX()
                    }
                }

            } catch (e: Exception) {
            }
        } else {
            viewBinding.llTrainingCamp.visibility = View.GONE
        }

    }

    /**
     * Any previous countdown is disposed first. interval emits 0, 1, 2 and so on, one per
     * millisecond, off the main thread; observeOn moves onNext to the main thread before it
     * touches views. take(timeLong) stops after timeLong values.
     */
    private fun startTrainingcampTime(timeLong: Long) {
        cancel()
        Observable.interval(1L, TimeUnit.MILLISECONDS)
                .take(timeLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        countTimeDisposable = d
                    }

                    // The remaining value is timeLong minus the tick count: with timeLong 5,000,
                    // the ticks 0 through 4,999 show 5,000 down to 1.
                    override fun onNext(aLong: Long) {
                        val timDif = timeLong - aLong
                        TimeUtils.liveDescCountTime(Math.abs(timDif), viewBinding.tvTian, viewBinding.tvShi, viewBinding.tvFen, viewBinding.tvMiao)
                    }

                    // Errors and completion are ignored; when take ends, the labels keep the last
                    // value written.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Most recent course list handed to setCourse; it is public and not read elsewhere in this
     * class.
     */
    var tmpCourseVos = ArrayList<TcourseDo>()

    /**
     * The section is hidden for an empty list. setNewInstance replaces the adapter's data, which
     * go2Play later reads, and the same list is forwarded to the host if it is a MainActivity.
     */
    private fun setKnowledge(knowledge: ArrayList<FunVideoBean>) {
        viewBinding.llQwzskt.visibility = if (knowledge.isEmpty()) View.GONE else View.VISIBLE
        knowledgeAdapter.setNewInstance(knowledge)
        (activity as? MainActivity)?.apply {
            setFgKnowledge(knowledge)
        }
    }

    /**
     * The list is stored, then loadCourse runs on the IO dispatcher inside lifecycleScope, so the
     * work is cancelled when the fragment's lifecycle is destroyed.
     */
    private fun setCourse(tcourseVos: ArrayList<TcourseDo>) {
        tmpCourseVos = tcourseVos
        lifecycleScope.launch(Dispatchers.IO) {
            this@HomeFragment_new.loadCourse(tcourseVos)
        }
    }

    /**
     * Disposes the countdown only when one exists and is not already disposed; with no countdown
     * it does nothing.
     */
    private fun cancel() {
        countTimeDisposable?.let {
            if (it.isDisposed) null else it
        }?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Reloads without the loading UI; the spinner is turned off by the homeResp observer on
     * success or by errorData on failure.
     */
    override fun onRefresh() {
        getData(false)
    }

    /**
     * Stops the refresh spinner before the base class handles the error, so a failed pull does not
     * leave it spinning.
     */
    override fun errorData(it: ErrorResultBean) {
        viewBinding.refreshlayout.isRefreshing = false
        super.errorData(it)
    }

    /**
     * Runs on every resume and only when logged in. The host gets the stored date (0L if none) in
     * a VersionCheck if it is a BaseVmActivity, and isPg updates clearcorrect and tvPigai. A
     * failed request hides tvPigai but leaves clearcorrect at its last value.
     */
    override fun onResume() {
        super.onResume()

        if (MyCacheUtil.alreadyLogin()) {
            val after4Day = sharedPreferencesHelper.getSharedPreference("after4Day", 0L) as Long
            val activity = activity as? BaseVmActivity<*>
            activity?.checkVersion(VersionCheck(after4Day, this))
            mViewModel.isPg(object : MyHttpCallBack<Boolean>() {
                override fun onSuccess(data: Boolean, msg: String) {
                    clearcorrect = data
                    viewBinding.tvPigai.visibility = if (data) View.VISIBLE else View.GONE
                }

                override fun onFail(msg: String?) {
                    viewBinding.tvPigai.visibility = View.GONE
                }
            })
        }
    }

    private fun showModel() {}

}
