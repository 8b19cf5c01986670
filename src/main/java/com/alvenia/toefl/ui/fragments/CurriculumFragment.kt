/*
 * Builds the pull-to-refresh course screen. It fills two recommendation cards (basic class and
 * one-on-one class), a fun-knowledge video list and a list of course groups. Every emission of
 * mCourseCenterResp drives the page: it stops the spinner, keeps the first basic and first
 * one-on-one entries in fields that the card click handlers read later, sets up the cards and
 * rebuilds the course-group adapter. Taps on knowledge videos pass the adapter data and the tapped
 * position through BigPojoDataHolder to the player. In onResume the fragment decides whether the
 * course-group list is visible, from login state and question bank activation.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.bean.DataDto
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.bean.TcourseDoDto
import com.alvenia.toefl.databinding.FragmentCurriculumBinding
import com.alvenia.toefl.network.resp.CourseCenterResp
import com.alvenia.toefl.network.resp.QuestionBankActivationStatusResp
import com.alvenia.toefl.network.resp.ToeflBasi
import com.alvenia.toefl.network.resp.ToeflOneVOne
import com.alvenia.toefl.ui.page.BaseWebActivity
import com.alvenia.toefl.ui.page.FunKnowledgeActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.VideoListPlayActivity
import com.alvenia.toefl.ui.viewmodel.CourseCenterViewModel
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.loadColor
import com.alvenia.toefl.utils.loadImg
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * PS:课程页面
 *
 */
class CurriculumFragment : BaseVmFragment<CourseCenterViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the first basic-class entry of the latest response. It stays null until a response
     * with a non-empty list arrives, and the basic card ignores taps while it is null. A later
     * empty list leaves the earlier value in place.
     */
    private var mToeflBasi: ToeflBasi? = null
    /**
     * Same rule as mToeflBasi, but for the one-on-one card and the response's one-on-one list.
     */
    private var mToeflOneVOne: ToeflOneVOne? = null
    /**
     * The one list instance that every MainCourseAdapter built in loadRecommendExtras is given. It
     * is cleared and refilled on each response.
     */
    private val mTcourseDos = ArrayList<TcourseDoDto>()

    private val knowledgeAdapter by lazy {
        KnowledgeAdapter(this, R.layout.item_home_video)
    }


    /**
     * Inflated once per fragment instance from its own layoutInflater. onCreateView returns this
     * binding's root instead of inflating through the parameters it receives.
     */
    private val viewBinding: FragmentCurriculumBinding by lazy {
        FragmentCurriculumBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_curriculum
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.getRoot()
    }

    override fun initView(rootView: View) {
        // A tap on a knowledge item hands only its position to go2Play, which reads the item list
        // from the adapter itself.
        viewBinding.rvDesignCourseList.adapter = knowledgeAdapter.apply {
            setOnItemClickListener { adapter, view, position -> go2Play(position) }
        }
        viewBinding.rvDesignCourseList.addItemDecoration(CourseItemDecoration())

        viewBinding.refreshlayout.apply {
            setColorSchemeColors(
                loadColor(requireContext(),R.color.c_00cccf), loadColor(requireContext(),R.color.c_00cccf), loadColor(requireContext(),R.color.c_00cccf)
            )
            setProgressBackgroundColorSchemeColor(Color.WHITE) // 设置背景色
            setSize(SwipeRefreshLayout.DEFAULT) // 设置尺寸
            // The user must pull this many pixels before onRefresh fires.
            setDistanceToTriggerSync(100)
        }
    }

    /**
     * Results do not come back from this call. They arrive through mCourseCenterResp, observed in
     * initLister. onRefresh reuses this method.
     */
    override fun initData() {
        mViewModel.getCourseCenterResp()
    }

    /**
     * The fun-knowledge block is shown only when the list has items. An empty list hides it and
     * does not touch the adapter.
     */
    fun setKnowledge(knowledge: ArrayList<FunVideoBean>) {
        if (knowledge.isEmpty()) {
            viewBinding.qwzskt.setVisibility(View.GONE)
        } else {
            viewBinding.qwzskt.setVisibility(View.VISIBLE)
            knowledgeAdapter.setNewInstance(knowledge)
        }
    }

    override fun initLister() {
        viewBinding.refreshlayout.setOnRefreshListener(this)

        // Every tap logs the analytics event. BaseWebActivity opens only after a response has set
        // mToeflBasi with a non-empty url, and it receives the title and button text as extras.
        viewBinding.flBasicLass.click {
            MobclickAgent.onEvent(activity, "17", "课程_托福基础班");
            if (mToeflBasi != null) {
                val url = mToeflBasi!!.url
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(context, BaseWebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", mToeflBasi!!.title)
                    intent.putExtra("showButton", true)
                    intent.putExtra("ButtonText", mToeflBasi!!.buttonCopywriting)
                    startActivity(intent)
                }
            }
        }
        // Logged-out users are sent to LoginActivity instead of the knowledge page.
        viewBinding.llFun.setOnClickListener {
            MobclickAgent.onEvent(activity, "21", "课程_趣味知识课堂")
            if (MyCacheUtil.alreadyLogin()) {
                startActivity(Intent(activity, FunKnowledgeActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        viewBinding.flOneOne.click {
            MobclickAgent.onEvent(activity, "18", "课程_托福1v1班")
            if (mToeflOneVOne != null) {
                val url = mToeflOneVOne!!.url
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(context, BaseWebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", mToeflOneVOne!!.title)
                    intent.putExtra("showButton", true)
                    intent.putExtra("ButtonText", mToeflOneVOne!!.buttonCopywriting)
                    startActivity(intent)
                }
            }
        }

        // The spinner is stopped first on every emission, so both a pull refresh and the first
        // load end here. The failure path stops it in errorData.
        mViewModel.mCourseCenterResp.observe(this) { resp ->
            viewBinding.refreshlayout.setRefreshing(false); // 设置加载状态
            val toeflBasis = resp.toeflBasis
            if (!toeflBasis.isNullOrEmpty()) {
                // Only the first entry of the list is displayed and kept for the click handler.
                mToeflBasi = toeflBasis[0]
                viewBinding.shImgOne.loadImg(requireContext(),mToeflBasi!!.imageUrl)
                viewBinding.tvToeflBasisNum.setText(
                    MyStringUtil.getLearningNumStr(
                        mToeflBasi!!.getPlayVolume()
                    )
                );
                viewBinding.tvToeflBasis.setText(mToeflBasi!!.getTitle());
                val avatar = mToeflBasi!!.getAvatar();
                // Avatars are placed by index into three fixed views. With four avatars, A, B and
                // C are filled and index 3 matches no branch, so it is ignored.
                for (i in avatar!!.indices) {
                    when (i) {
                        0 -> viewBinding.ivToeflBasisA.loadImg(requireContext(),avatar[i])
                        1 -> viewBinding.ivToeflBasisB.loadImg(requireContext(),avatar[i])
                        2 -> viewBinding.ivToeflBasisC.loadImg(requireContext(),avatar[i])
                    }
                }
            }
            // Same steps as for the basic class, on the one-on-one list and its own views.
            val oneVOne = resp.getToeflOneVOne();
            if (oneVOne != null && oneVOne.isNotEmpty()) {
                mToeflOneVOne = oneVOne[0];
                val toeflOneVOneUrl = mToeflOneVOne!!.getImageUrl();
                viewBinding.shImgTwo.loadImg(requireContext(),toeflOneVOneUrl)
                viewBinding.tvToeflOneVOne.setText(mToeflOneVOne!!.getTitle());
                viewBinding.tvToeflOneVOneNum.setText(
                    MyStringUtil.getLearningNumStr(
                        mToeflOneVOne!!.getPlayVolume()
                    )
                );
                val avatar = mToeflOneVOne!!.getAvatar();
                for (i in avatar!!.indices) {
                    when (i) {
                        0 -> viewBinding.ivToeflOneVOneA.loadImg(requireContext(),avatar[i])
                        1 -> viewBinding.ivToeflOneVOneB.loadImg(requireContext(),avatar[i])
                        2 -> viewBinding.ivToeflOneVOneC.loadImg(requireContext(),avatar[i])
                    }
                }
            }
            // The recommendation heading and block stay visible if either list has items. For
            // example, an empty basic list with one one-on-one entry still shows both.
            if (!toeflBasis.isNullOrEmpty() || !oneVOne.isNullOrEmpty()) {
                viewBinding.tvTuijian.visibility = View.VISIBLE
                viewBinding.llTjxx.visibility = View.VISIBLE
            } else {
                viewBinding.tvTuijian.visibility = View.GONE
                viewBinding.llTjxx.visibility = View.GONE
            }
            // The launched work runs its view updates on Main, because loadRecommendExtras
            // switches context before touching views.
            lifecycleScope.launch(Dispatchers.IO) { loadRecommendExtras(resp) }
        }
    }

    /** The course groups under the recommendations, shown in rvMainCourse (visible once the question bank is activated). */
    private suspend fun loadRecommendExtras(resp: CourseCenterResp) = withContext(Dispatchers.Main) {
        // A null tcourseVos gives an empty list. A new adapter is set on each response, so the
        // RecyclerView always shows the list just filled.
        mTcourseDos.clear()
        mTcourseDos.addAll(resp.tcourseVos.orEmpty())
        viewBinding.rvMainCourse.adapter = MainCourseAdapter(this@CurriculumFragment, mTcourseDos)
    }

    override fun onRefresh() {
        initData()
    }

    /**
     * Mirrors the observer's success path by ending the refresh animation, then leaves the rest of
     * the error handling to the base class.
     */
    override fun errorData(it: ErrorResultBean) {
        viewBinding.refreshlayout.setRefreshing(false)
        super.errorData(it)
    }

    /**
     * Runs on every resume, so a user who logs in elsewhere and comes back gets rechecked.
     * rvMainCourse shows only when the user is logged in and activated is exactly true. A null
     * activated, a request failure (which also shows the message) or being logged out hides it.
     */
    override fun onResume() {
        super.onResume()
        if (MyCacheUtil.alreadyLogin()) {
            mViewModel.getQuestionBankActivationStatus(
                success@{ resp: QuestionBankActivationStatusResp, s: String? ->
                    if (resp.activated == true) {
                        viewBinding.rvMainCourse.setVisibility(View.VISIBLE)
                        return@success
                    }
                    viewBinding.rvMainCourse.setVisibility(View.GONE)
                },
                failed@{ s ->
                    viewBinding.rvMainCourse.setVisibility(View.GONE)
                    showToast(s)
                })
        } else {
            viewBinding.rvMainCourse.setVisibility(View.GONE)
        }
    }

    /**
     * Logs the same event id "21" as the fun-knowledge entry.
     */
    private fun go2Play(position: Int) {
        MobclickAgent.onEvent(activity, "21", "课程_趣味知识课堂")
        if (MyCacheUtil.alreadyLogin()) {
            // The whole adapter list and the tapped position are stored together under the key
            // "VIDEIODATADTO" before VideoListPlayActivity starts. No intent extras are passed.
            BigPojoDataHolder.getInstance()
                .saveData("VIDEIODATADTO", DataDto(knowledgeAdapter.data, position))
            startActivity(Intent(requireContext(), VideoListPlayActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }

    companion object {
        /**
         * Gives the fragment an empty arguments Bundle. The fragment reads none of its arguments.
         */
        fun newInstance(): CurriculumFragment {
            return CurriculumFragment().apply { arguments = Bundle() }
        }
    }
}
