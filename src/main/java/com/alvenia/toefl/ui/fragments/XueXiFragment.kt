package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.MineViewModel

class XueXiFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        fun newInstance(token: String, id: Int, phone: String) = XueXiFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TOKEN, token)
                putInt(KEY_ID, id)
                putString(KEY_PHONE, phone)
            }
        }

        private const val KEY_TOKEN = "key_token"
        private const val KEY_ID = "key_id"
        private const val KEY_PHONE = "key_phone"
    }

    var token = ""
    var kid = -1
    var phone = ""
    private val viewBinding by lazy { FragmentComposeBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_compose

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are read here, before initView, so kid, phone and token are set by the time
        // initView copies them. A missing key throws, except the id, which defaults to -1.
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // These fields are set before setContent, so they are in place when XueXiScreen is first
        // composed.
        mViewModel.kid = kid
        mViewModel.phone = phone
        mViewModel.ls_token = token
        viewBinding.compose.setContent {
            XueXiScreen(mViewModel)
        }
    }

    override fun initData() {
        // Courses load through initData, while history reloads on every resume.
        mViewModel.loadCourses(token, kid)
    }


    override fun onResume() {
        super.onResume()
        mViewModel.history(token, kid)
    }
}
