/*
 * Main screen holding four fragment pages in a pager, switched only by the bottom radio group.
 * Token, id and phone come from the launching intent and are passed to three of the pages. The
 * entry time is recorded when the layout is built. Closing the screen from the back button or the
 * close icon uploads the stay time in seconds once, then finishes.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMainWxBinding
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.WxKcBiaoFragment
import com.alvenia.toefl.ui.fragments.WxUserFragment
import com.alvenia.toefl.ui.fragments.XueXiFragment
import com.alvenia.toefl.ui.fragments.ZuoyeFragment
import com.alvenia.toefl.ui.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WxMainActivity : BaseVmActivity<MainViewModel>() {
    lateinit var mMyViewPagerAdapter: MyViewPagerAdapter
    var token = ""
    var id = -1
    var phone = ""
    /**
     * Set in layoutView; handleExit measures the stay time from this value.
     */
    private var enterTime = 0L
    /**
     * Guards handleExit so the stay time is uploaded at most once, even if back and close are both
     * triggered.
     */
    private var hasUploaded = false

    override fun layoutView(): View {
        enterTime = System.currentTimeMillis()
        // This callback is added disabled, so it does not intercept back presses; the enabled
        // callback added in initView handles them.
        onBackPressedDispatcher.addCallback(this, false) {
            handleExit()
        }
        return viewBinding.root
    }

    /**
     * This overload writes nothing to either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // 不调用 super
    }

    private val fragments=ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        onBackPressedDispatcher.addCallback(this, true) {
            handleExit()
        }
        // The !! throws if the token or phone extra is missing.
        token = intent.getStringExtra("token")!!
        id = intent.getIntExtra("id", -1)
        phone = intent.getStringExtra("phone")!!
        // The order in which fragments are added fixes the page indexes 0 to 3 that checkTab uses.
        mMyViewPagerAdapter = MyViewPagerAdapter(this, fragments)
        fragments+=XueXiFragment.newInstance(token, id, phone)
        fragments+=
            WxKcBiaoFragment.newInstance(
                token, id, phone
            )
        fragments+=
            ZuoyeFragment.newInstance(
                "https://app.example/#/homework?token="+App.instance.wxLoginToken+"&insertmoblie=1&r="+ System.currentTimeMillis()
            )
        fragments+=WxUserFragment.newInstance(token, id, phone)
        viewBinding.vpMain.apply {
            adapter = mMyViewPagerAdapter
            // With the limit equal to the page count, every page is kept alive instead of being
            // recreated when its tab is revisited.
            offscreenPageLimit=fragments.size
            // Swiping is disabled, so pages change only through the radio group.
            isUserInputEnabled = false
        }
        viewBinding.rgBottom.check(R.id.tabHome)
    }


    private val viewBinding by lazy {
        ActivityMainWxBinding.inflate(layoutInflater)
    }

    override fun initLister() {

        viewBinding.ivClose.setOnClickListener {
            handleExit()
        }

        // Each tab selects its page index and title; the jianbian view is shown only on the tabMe
        // page.
        viewBinding.rgBottom.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tabHome -> {
                    checkTab(0)
                    viewBinding.xxPageTitle.text="课程中心"
                    viewBinding.jianbian.visibility=View.GONE
                }
                R.id.tabClass -> {
                    checkTab(1)
                    viewBinding.xxPageTitle.text="课程表"
                    viewBinding.jianbian.visibility=View.GONE
                }

                R.id.tabInspiration -> {
                    checkTab(2)
                    viewBinding.xxPageTitle.text="作业"
                    viewBinding.jianbian.visibility=View.GONE
                }

                R.id.tabMe -> {
                    checkTab(3)
                    viewBinding.xxPageTitle.text="个人中心"
                    viewBinding.jianbian.visibility=View.VISIBLE
                }
            }

        }
    }
    private fun checkTab(tabIndex: Int) {
        // Passing false jumps straight to the page with no scroll animation.
        viewBinding.vpMain.setCurrentItem(tabIndex, false)
    }

    fun checkScTab() {
        // Checks the schedule tab only when it is not already selected.
        if (viewBinding.rgBottom.checkedRadioButtonId!=R.id.tabClass){
            viewBinding.rgBottom.check(R.id.tabClass)
        }
    }

    private fun handleExit() {
        if (hasUploaded) return
        hasUploaded = true

        // Whole seconds, rounded down: 125,900 ms becomes 125.
        val stayTime = (System.currentTimeMillis() - enterTime) / 1000

        // The upload runs on the IO dispatcher, and runCatching discards any exception it throws;
        // finish is called without waiting for it.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                mViewModel.uploadStayTime(stayTime)
            }
        }

        finish()
    }

    override fun initData() {

    }


}
