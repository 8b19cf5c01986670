/*
 * Shows the intro page for one section inside MListenActivity. It reads a mode name, part name and
 * title from its arguments, shows the first two in the binding's text views and passes the title
 * to the activity, which also hides its countdown. When the title equals one fixed string, both
 * part timers are cancelled. Tapping start asks the activity to move to the next page.
 */
package com.alvenia.toefl.ui.page.mnks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.databinding.FragmentEvalStartBinding

class MnksListenStartFragment : BaseFragment() {
    private var modeName: String = ""
    private var partName: String = ""
    private var title: String = ""

    override fun layoutId(): Int {
        return R.layout.fragment_eval_start
    }

    companion object {
        /**
         * The only shown way to supply the three keys; onCreateView asserts each is non-null, so a
         * fragment created without them throws a NullPointerException.
         */
        fun newInstance(
            modeName: String, partName: String, title: String
        ): MnksListenStartFragment {
            val fragment = MnksListenStartFragment()
            val args = Bundle()
            args.putString("modeName", modeName)
            args.putString("partName", partName)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding by lazy { FragmentEvalStartBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        modeName = arguments?.getString("modeName")!!
        partName = arguments?.getString("partName")!!
        title = arguments?.getString("title")!!

        return viewBinding.root
    }

    /**
     * Resolved on first use; a host other than MListenActivity makes this cast throw a
     * ClassCastException.
     */
    private val mListenActivity by lazy {
        activity as MListenActivity
    }

    override fun initView(rootView: View) {
        viewBinding.tvPartTip.setText(modeName)
        viewBinding.tvTestType.setText(partName)
        mListenActivity.setTitltName(title)
        mListenActivity.showDaoJishi(false)

        // Matches only this exact title; cancel rather than pause, unlike the audio intro page.
        if ("口语部分".equals(title)) {
            mListenActivity.cancelPart1JiShi()
            mListenActivity.cancelPart2JiShi()
        }
    }

    override fun initData() {}

    override fun initLister() {
        viewBinding.tvStart.setOnClickListener {
            mListenActivity.nextPage()
        }
    }

}
