/*
 * Hosts an AnswerFragmentView as its whole screen and receives a list of SaveAnswerBean through
 * its arguments Bundle. newInstance stores the list under the key "userAnserList", and
 * onCreateView reads it back under the same key before returning the view.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvenia.toefl.base.BaseFragment
import com.alvenia.toefl.bean.SaveAnswerBean
import com.alvenia.toefl.ui.view.AnswerFragmentView

class AnswerFragment : BaseFragment() {

    companion object {
        fun newInstance(userAnserList: ArrayList<SaveAnswerBean>): AnswerFragment {
            val fragment = AnswerFragment()
            val args = Bundle().apply {
                putParcelableArrayList("userAnserList", userAnserList)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var userAnserList : ArrayList<SaveAnswerBean>? = null

    /**
     * Built lazily on first access. requireContext throws if the fragment is not attached, so it
     * must first be touched from onCreateView or later.
     */
    val contentView : AnswerFragmentView by lazy {
        AnswerFragmentView(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // The key must match the one written in newInstance.
            userAnserList = it.getParcelableArrayList<SaveAnswerBean>("userAnserList") as ArrayList<SaveAnswerBean>
        }
        return contentView
    }
    /**
     * The screen comes from onCreateView rather than from a layout resource id here.
     */
    override fun layoutId(): Int {
        return 0
    }

    override fun initView(rootView: View) {

    }
}
