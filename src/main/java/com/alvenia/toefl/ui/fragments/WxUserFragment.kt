package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.MineViewModel

class WxUserFragment : BaseVmFragment<MineViewModel>() {

    companion object {
        /**
         * Arguments go in a Bundle so they come back after the fragment is recreated. initView
         * reads all three back, so fragments made without this factory fail there.
         */
        fun newInstance(token: String, id: Int, phone: String) = WxUserFragment().apply {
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
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // The !! throws when arguments is null. A missing id falls back to -1.
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        viewBinding.compose.setContent {
            WxUserScreen(mViewModel, token, phone)
        }
    }

    override fun onResume() {
        // Runs on every resume with the token and phone set in initView. If initView has not run,
        // the empty defaults are sent.
        mViewModel.loadGetWxTokenResp(token, phone)
        super.onResume()
    }

    override fun initData() {
    }

}
