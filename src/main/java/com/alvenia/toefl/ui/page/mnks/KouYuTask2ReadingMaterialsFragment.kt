/*
 * Shows a titled reading passage for a task, with a countdown line at the bottom. When the
 * countdown finishes, the host activity moves to its next page. newInstance packs the question,
 * the task name and the time into arguments, and onCreateView unpacks them into fields. initView
 * fills the texts, and initData starts the interval. The interval is lazy and reads zhunbeiTime
 * only on first access, so it has to start after onCreateView has stored the argument.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentKouyuTask2ReadingmaterialsBinding
import com.alvenia.toefl.ui.page.mnks.bean.KouYuQuestion
import com.alvenia.toefl.utils.delHtml
import com.alvenia.toefl.utils.dp
import com.alvenia.toefl.utils.myBackground
import com.alvenia.toefl.utils.myinterval.MInterval
import java.util.concurrent.TimeUnit

/**
 * 口语-任务2 阅读资料界面
 */
class KouYuTask2ReadingMaterialsFragment : BaseFragment() {

    private var mKouYuQuestion: KouYuQuestion? = null
    private var zhunbeiTime: Long = 0
    private var taskName: String? = ""

    /**
     * Uses an unchecked cast, so this fragment works only inside MListenActivity; any other host
     * throws ClassCastException on first use.
     */
    internal val myListAct by lazy { activity as MListenActivity }

    val interValStr = "阅读时间，结束后将开始播放听力"

    /**
     * Each tick rewrites the timer line with the emitted value in red through Html.fromHtml. On
     * finish, the bottom bar is hidden and myListAct.nextPage() is called. The lazy block builds
     * this chain only once.
     */
    private val mInterval by lazy {
        MInterval(0, 1, TimeUnit.SECONDS, zhunbeiTime).life(this).subscribe {
            viewBinding.tvTimer.text = Html.fromHtml("还有 <font color='#FF4E5A'>${it}s</font> $interValStr")
        }.finish {
            viewBinding.llBottomWork.visibility = View.GONE
            myListAct.nextPage()
        }
    }

    internal val viewBinding by lazy {
        FragmentKouyuTask2ReadingmaterialsBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(mKouYuQuestion: KouYuQuestion? = null, taskName: String, zhunbeiTime: Long) =
            KouYuTask2ReadingMaterialsFragment().apply {
                arguments = Bundle().apply {
                    putString("taskName", taskName)
                    putLong("zhunbeiTime", zhunbeiTime)
                    putParcelable("mKouYuQuestion", mKouYuQuestion)
                }
            }
    }

    override fun layoutId(): Int = R.layout.fragment_kouyu_task2_readingmaterials

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments come only from newInstance; the question and task name may be null.
        mKouYuQuestion = arguments?.getParcelable("mKouYuQuestion")
        taskName = arguments?.getString("taskName")
        // The non-null assertion throws if the fragment has no arguments bundle.
        zhunbeiTime = arguments?.getLong("zhunbeiTime", 0L)!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // Static text shown until the interval's first tick replaces it.
        viewBinding.tvTimer.text = Html.fromHtml("还有 <font color='#FF4E5A'>15s</font> $interValStr")
        viewBinding.llBottomWork.myBackground("#FFE5E5E5", 12f.dp)
        myListAct.setTitltName(taskName)
        viewBinding.tvTitle.text = mKouYuQuestion?.title?.delHtml()
        viewBinding.tvOriginal.text = mKouYuQuestion?.original?.delHtml()
    }

    override fun initData() {
        // First access here builds the lazy interval with the zhunbeiTime read earlier, then
        // starts it.
        mInterval.start()
    }

    override fun initLister() {
    }

}
