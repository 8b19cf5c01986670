package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMainBinding
import com.alvenia.toefl.ui.fragments.TestFragment
import com.alvenia.toefl.ui.viewmodel.MainViewModel

/** The launcher: the tabs of the bottom radio group, each over its fragment. */
class MainActivity : BaseVmActivity<MainViewModel>() {
    private val viewBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val pages = listOf(R.id.tabInspiration to TestFragment.newInstance())

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.vpMain.isUserInputEnabled = false
        viewBinding.vpMain.offscreenPageLimit = pages.size
        viewBinding.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second
        }
        viewBinding.rgBottom.check(pages[0].first)
    }

    override fun initLister() {
        viewBinding.rgBottom.setOnCheckedChangeListener { _, checkedId ->
            val page = pages.indexOfFirst { it.first == checkedId }
            if (page >= 0) viewBinding.vpMain.setCurrentItem(page, false)
        }
    }
}
