package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.databinding.ActivityMainBinding
import com.alvenia.toefl.ui.fragments.CurriculumFragment
import com.alvenia.toefl.ui.fragments.HomeFragment_new
import com.alvenia.toefl.ui.fragments.MineFragment
import com.alvenia.toefl.ui.fragments.TestFragment
import com.alvenia.toefl.ui.viewmodel.MainViewModel

/** The launcher: the home, course-centre, practice and mine tabs over a bottom radio group. */
class MainActivity : BaseVmActivity<MainViewModel>() {
    private val viewBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val tabs = listOf(R.id.tabHome, R.id.tabCurriculum, R.id.tabInspiration, R.id.tabMe)
    private val curriculumFragment = CurriculumFragment.newInstance()
    private val fragments: List<Fragment> =
        listOf(HomeFragment_new.newInstance(), curriculumFragment, TestFragment.newInstance(), MineFragment.newInstance())

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.vpMain.isUserInputEnabled = false
        viewBinding.vpMain.offscreenPageLimit = fragments.size
        viewBinding.vpMain.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        viewBinding.rgBottom.check(R.id.tabHome)
    }

    override fun initLister() {
        viewBinding.rgBottom.setOnCheckedChangeListener { _, checkedId ->
            viewBinding.vpMain.setCurrentItem(tabs.indexOf(checkedId), false)
        }
    }

    /** The home tab's fun-knowledge videos, shown by the course-centre tab too. */
    fun setFgKnowledge(knowledge: ArrayList<FunVideoBean>) {
        curriculumFragment.setKnowledge(knowledge)
    }
}
