/*
 * Builds the profile screen from a view object made in code, rather than from a layout resource.
 * It fills a grid with one entry per day of the current month, then merges in the studied
 * durations that arrive from MineViewModel's user target data. Click handlers start other
 * activities, open a WeChat share, or request version info, and the versionData observer handles
 * the reply. initData reads tv_month_tip, so initView must run before it. onResume refreshes the
 * avatar and, for a logged-in user, requests the user target, whose observer fills the density
 * grid, the card grid and the top view.
 */
package com.alvenia.toefl.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.base.LoadingDialog
import com.alvenia.toefl.network.resp.Density
import com.alvenia.toefl.ui.adpater.MineCardItemAdapter
import com.alvenia.toefl.ui.dialog.LearningTipsDialog
import com.alvenia.toefl.ui.page.AimActivity
import com.alvenia.toefl.ui.page.AppListActivity
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.MainActivity
import com.alvenia.toefl.ui.page.MyCollectionActivity
import com.alvenia.toefl.ui.page.MyHelpActivity
import com.alvenia.toefl.ui.page.PersonalEditorActivity
import com.alvenia.toefl.ui.page.SettingActivity
import com.alvenia.toefl.ui.page.VIPActivity
import com.alvenia.toefl.ui.view.MineFragmentView
import com.alvenia.toefl.ui.viewmodel.MineViewModel
import com.alvenia.toefl.ui.viewmodel.SettingViewModel
import com.alvenia.toefl.utils.AppStoreUtils
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.lzx.starrysky.utils.showToast
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MineFragment : BaseVmFragment<MineViewModel>(),
        MineCardItemAdapter.CardItemOnclick {

    /**
     * Created on the first showLoading call and reused after that; dismissLoading does nothing
     * until it exists.
     */
    private var mloading: LoadingDialog? = null
    companion object {
        fun newInstance() =
                MineFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }

    /**
     * target and examinationTime are copied from each mUserTargetResp emission, then passed to the
     * top view and as extras to AimActivity.
     */
    var target: String = ""
    var examinationTime = ""
    /**
     * Chooses which branch the versionData observer takes; set by the encourage and version click
     * handlers just before each request.
     */
    var isEncourage = false
    /**
     * A separate SettingViewModel, used only for version info; the screen's other requests go
     * through the base class's mViewModel.
     */
    private val viewModel: SettingViewModel by viewModels()
    /**
     * onCreateView returns this same instance every time. It is built with requireContext, so the
     * first access needs an attached fragment.
     */
    val mView by lazy { MineFragmentView(requireContext()) }
    private lateinit var rv_learning: RecyclerView
    private lateinit var tv_month_tip: TextView
    /**
     * Holds one Density per day of the month; initData fills its data list and buildHashDensitys
     * patches it in place.
     */
    private val mLeanAdapter by lazy { LearningDensityAdapter(
            this,
            R.layout.item_learning_density
    ) }

    private val mTips by lazy {
        LearningTipsDialog.Builder(requireContext())
                .setContinueTo {

                }
                .create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mView
    }



    /**
     * Returns 0 because onCreateView supplies mView instead of a layout resource.
     */
    override fun layoutId() = 0

    override fun initView(rootView: View) {
        tv_month_tip = mView.learingDesity.findViewById(R.id.tv_month_tip)
        rv_learning = mView.learingDesity.findViewById(R.id.rv_learning)
        rv_learning.addItemDecoration(LearningItemDecoration())
        rv_learning.adapter = mLeanAdapter
        initAvatar()
        // A two-column vertical grid; the observer in initLister appends its items.
        mView.recycler.adapter = MineCardItemAdapter(requireContext(), this)
        mView.recycler.layoutManager =
                GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        mView.recycler.addItemDecoration(CardItemDecoration())
    }

    override fun initData() {
        mView.version.rightText.text = "1.4.8"
        // Today as yyyyMMdd, matched against the day strings built below. For month 3, day 5, a
        // day string is the year followed by "0305".
        val format = SimpleDateFormat("yyyyMMdd").format(Date())
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March reads 2 and becomes 3.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        tv_month_tip.text = "${month}月学习密度"
        // Gives 28 to 31, depending on the month and on leap years.
        val monthDaysCount = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        var list = arrayListOf<Density>()
        (1..monthDaysCount).forEach {
            val s1 = "%02d".format(month)
            val s2 = "%02d".format(it)
            val day = "${year}${s1}${s2}"
            val density = Density(day,0)
            if(format == day){
                density.today = 1
            }
            list.add(density)
        }
        // Clearing first means a repeated initData replaces the month's entries instead of
        // appending a second set.
        mLeanAdapter.data.clear()
        mLeanAdapter.addData(list)
    }

    override fun initLister() {
        mView.moreApp.setOnClickListener {
            activity?.run {
                startActivity(Intent(this, AppListActivity::class.java))
            }
        }
        mView.learingDesity.findViewById<LinearLayout>(R.id.llTips)
                .setOnClickListener {
                    mTips.show()
                }
        mView.avatarView.avatar.setOnClickListener {
            if (MyCacheUtil.getUserInfo().userId.isNotEmpty()) {
                startActivity(
                        Intent(
                                requireActivity(),
                                PersonalEditorActivity::class.java
                        )
                )
            } else {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
        }
        mView.avatarView.nickName.setOnClickListener {
            if (MyCacheUtil.getUserInfo().userId.isNotEmpty()) {
                startActivity(
                        Intent(
                                requireActivity(),
                                PersonalEditorActivity::class.java
                        )
                )
            } else {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
        }
        mView.avatarView.setting.setOnClickListener {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }
        // Each emission patches the day durations and appends card items. getMineCardItemData is
        // called twice: once for the grid, and once with true for the top view.
        mViewModel.mUserTargetResp.observe(this, {
            target = it.target
            examinationTime = it.examinationTime
            // Runs before notifyDataSetChanged so that the redraw shows the merged durations.
            buildHashDensitys(it.density)
            mLeanAdapter.notifyDataSetChanged()

            var list = mViewModel.getMineCardItemData(it)
            (mView.recycler.adapter as MineCardItemAdapter).apply {
                addData(list)
            }
            val mineCardItemData = mViewModel.getMineCardItemData(it, true)

            //更新上半部分数据
            mView.mTopView.setRecordItemsFromCardData(mineCardItemData)
            mView.mTopView.setTarget(target)
            mView.mTopView.setExaminationTime(examinationTime)
            mView.mTopView.onItemClick = TopItemClickListener(this)
        })
        mView.myClass.setOnClickListener {
            // The loading dialog appears before the phone request; the callback is handed this
            // fragment.
            showLoading()
            mViewModel.getPhone(PhoneCallBack(this))
        }
        mView.version.setOnClickListener {
            isEncourage = false
            viewModel.getVersionInfo()
        }
        viewModel.versionData.observe(this, {
            // Dropping the dots turns a version name into an integer, so "1.4.8" becomes
            // 148. A name that still holds a non-digit after that makes toInt throw.
            val versionName = it.versionName.replace(".","").toInt()
            val cv = "1.4.8".replace(".","").toInt()
            // After the encourage entry is tapped, isEncourage is true until the version entry
            // is tapped, so versionData emissions in between take this branch.
            if (isEncourage) {
                activity?.showToast("觉得好用的话，请去应用市场给个评价！")
                if(versionName != 100){
                    val appStore = AppStoreUtils.getAppStoreIntent()
                    if(appStore != null){
                        startActivity(appStore )
                    }
                }
            }else{
                ToastUtils.showShort("当前版本是1.4.8，最新版本是${it.versionName}")
                // A negative result means the server's version is newer. If no app store intent is
                // found, the user gets a toast instead.
                if(compareVersion("1.4.8", it.versionName) < 0){
                    if(AppStoreUtils.getAppStoreIntent() != null){
                        startActivity(AppStoreUtils.getAppStoreIntent())
                    }else{
                        showToast("请前往应用市场更新最新版本")
                    }
                }

            }
        })
        mView.encourage.setOnClickListener {
            // Set before the request so that the reply takes the encourage branch.
            isEncourage = true
            viewModel.getVersionInfo()

        }
        mView.help.setOnClickListener {
            startActivity(Intent(requireContext(), MyHelpActivity::class.java))
        }
        // One WXUtil is created per initLister call and shared by every share click.
        val wxUtill = WXUtil(requireContext())
        mView.shareToFriend.setOnClickListener {
            MobclickAgent.onEvent(activity,"25","我的_分享给好友")
            wxUtill.shareH5toWx()
        }
        mView.vipView.setOnClickListener {
            startActivity(Intent(requireContext(),VIPActivity::class.java))
        }
    }

    /**
     * Matches entries by their day string and copies the duration. Entries whose day is not among
     * this month's items are skipped, and each lookup is a linear search.
     */
    private fun buildHashDensitys(density: ArrayList<Density>) {
        density.forEach {
            mLeanAdapter.data.find { ite -> ite.day == it.day }?.duration = it.duration
        }
    }

    /**
     * Compares the dotted parts as numbers, left to right. A missing or non-numeric part counts as
     * 0. It returns the first non-zero difference, not just its sign: "1.4.8" against "1.10.0"
     * gives 4 - 10 = -6.
     */
    private fun compareVersion(a: String, b: String): Int {
        val pa = a.split(".").map { it.toIntOrNull() ?: 0 }
        val pb = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val d = pa.getOrElse(i) { 0 } - pb.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    /**
     * The student query's callback supplies a code and a phone number. Both go on to the second
     * token request, together with the original access token.
     */
    internal fun fetchStudents(accessToken: String, openId: String) {
        mViewModel.qryStudents(accessToken, openId, { code, phone ->
            mViewModel.getWxAccessToken2(
                accessToken, phone,
                StudentsCallback(this, accessToken, code, phone)
            )
        })
    }

    /**
     * The avatar is reloaded on every resume, so login or profile changes show up. A logged-out
     * user sees the myClass entry hidden, and no target is requested.
     */
    override fun onResume() {
        setCustomDensity()
        super.onResume()
        initAvatar()
        if (MyCacheUtil.alreadyLogin()) {
            mViewModel.getUserTarget()
            doUrl()
        } else {
            mView.myClass.visibility = View.GONE
        }

    }
    private fun doUrl(){
        (requireActivity()as MainActivity).checkVersion {
            mViewModel.inside(InsideCallback(this))
        }

    }
    /**
     * A logged-out state shows the default drawable and a login label. The VIP view shows either
     * the expiry time or the receive button, depending on isMember.
     */
    private fun initAvatar() {
        val userInfo = MyCacheUtil.getUserInfo()
        if (userInfo.userId.isNotEmpty()) {
            if (userInfo.avatar.isNotEmpty()) {
                Glide.with(this).load(userInfo.avatar).into(mView.avatarView.avatar)
            }
            mView.avatarView.nickName.text = userInfo.nickName
        } else {
            mView.avatarView.nickName.text = "注册/登录"
            Glide.with(this).load(R.drawable.avatar_test).into(mView.avatarView.avatar)
        }
        if (userInfo.isMember) {
            mView.vipView.showVipTime(userInfo.expireTime)
        } else {
            mView.vipView.showReceiveButton()
        }
    }

    /**
     * Positions 0 and 2 both open AimActivity, and other positions do nothing. Without a login,
     * every tap opens LoginActivity.
     */
    override fun onCardItemOnclick(pos: Int) {
        if (MyCacheUtil.alreadyLogin()) {
            when (pos) {
                0 -> {
                    MobclickAgent.onEvent(getActivity(),"22","我的_我的目标")
                    go2AimActivity()
                }
                1 -> {
                    MobclickAgent.onEvent(getActivity(),"23","我的_我的收藏")
                    startActivity(Intent(context, MyCollectionActivity::class.java))
                }

                2 -> {
                    MobclickAgent.onEvent(getActivity(),"24","我的_距离考试")
                    go2AimActivity()
                }

            }
        } else {
            startActivity(Intent(context, LoginActivity::class.java))
        }
    }


    /**
     * Sends the latest target and examinationTime; both stay empty until a user target response
     * arrives.
     */
    private fun go2AimActivity() {
        val intent = Intent(context, AimActivity::class.java)
        intent.putExtra("target", target)
        intent.putExtra("examinationTime", examinationTime)

        startActivity(intent)
    }

    /**
     * Shows the dialog only when it is not already showing and the activity is not finishing, so
     * repeated taps do not stack dialogs.
     */
    fun showLoading() {
        if (mloading == null) {
            mloading = LoadingDialog(requireActivity(), false).apply {
                setMessage("加载中....")
            }
        }
        val loadingDialog = mloading
        if (loadingDialog != null && !loadingDialog.isShowing) {
            if (!requireActivity().isFinishing)
                loadingDialog.show()
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, and skips the call while the activity is
     * finishing.
     */
    fun dismissLoading() {
        val mdl = mloading
        if (mdl != null && mdl.isShowing) {
            if (!requireActivity().isFinishing)
                mdl.dismiss()
        }
    }


}
