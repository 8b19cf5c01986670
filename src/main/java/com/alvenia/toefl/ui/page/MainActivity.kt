package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.jzvd.Jzvd
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMainBinding
import androidx.fragment.app.Fragment
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.ui.fragments.CurriculumFragment
import com.alvenia.toefl.ui.dialog.PrivacyDialog
import com.alvenia.toefl.ui.fragments.HomeFragment_new
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.SharedPreferencesHelper
import com.alvenia.toefl.ui.fragments.MineFragment
import com.alvenia.toefl.ui.fragments.TestFragment
import com.alvenia.toefl.ui.viewmodel.MainViewModel

/**
 * The launcher: the tabs of the bottom radio group, each over its fragment. On the first run it
 * asks for the privacy consent, which starts the SDKs. The time a signed-in user spends on it is
 * saved as study time.
 */
class MainActivity : BaseVmActivity<MainViewModel>() {
    private val viewBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /** The tab buttons with their pages, in the order of the bar. */
    private val pages = listOf<Pair<Int, Fragment>>(
        R.id.tabHome to HomeFragment_new.newInstance(),
        R.id.tabCurriculum to CurriculumFragment.newInstance(),
        R.id.tabInspiration to TestFragment.newInstance(),
        R.id.tabMe to MineFragment.newInstance(),
    )

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.vpMain.isUserInputEnabled = false
        viewBinding.vpMain.offscreenPageLimit = pages.size.coerceAtLeast(1)
        viewBinding.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second
        }
        viewBinding.rgBottom.check(R.id.tabHome)
    }

    override fun initLister() {
        viewBinding.rgBottom.setOnCheckedChangeListener { _, checkedId ->
            val page = pages.indexOfFirst { it.first == checkedId }
            if (page >= 0) viewBinding.vpMain.setCurrentItem(page, false)
        }
    }

    override fun initData() {
        val consent = SharedPreferencesHelper(this, "umeng")
        if (consent.getSharedPreference("uminit", "") != "1") {
            val privacyDialog = PrivacyDialog(this)
            privacyDialog.setAgreeButtonClick {
                consent.put("uminit", "1")
                App.instance.initSdks()
            }
            privacyDialog.show()
        }
    }

    /** When the main screen came to the front: the time until it is left is saved as study time. */
    private var learnStart = 0L

    override fun onResume() {
        super.onResume()
        learnStart = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        if (MyCacheUtil.alreadyLogin()) mViewModel.saveLearning(System.currentTimeMillis() - learnStart)
    }

    /** A course video that a tab plays full screen (JZVideo) takes the back key first. */
    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    /** The home tab's fun-knowledge videos, shown by the course tab too. */
    fun setFgKnowledge(knowledge: ArrayList<FunVideoBean>) {
        supportFragmentManager.fragments.filterIsInstance<CurriculumFragment>().firstOrNull { it.isAdded }?.setKnowledge(knowledge)
    }
}
