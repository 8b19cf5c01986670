package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.MineViewModel

class WxKcBiaoFragment : BaseVmFragment<MineViewModel>() {
    /**
     * Inflated with the fragment's own layoutInflater, so onCreateView returns this binding's root
     * instead of inflating into the given container.
     */
    private val viewBinding by lazy {
        FragmentComposeBinding.inflate(layoutInflater)
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_TOKEN = "key_token"
        private const val KEY_PHONE = "key_phone"

        /**
         * Packs token, id and phone into the arguments Bundle, so initView can read them back when
         * the fragment is recreated.
         */
        fun newInstance(
            token: String,
            id: Int,
            phone: String
        ): WxKcBiaoFragment {
            val fragment = WxKcBiaoFragment()
            val args = Bundle().apply {
                putString(KEY_TOKEN, token)
                putInt(KEY_ID, id)
                putString(KEY_PHONE, phone)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_compose
    }

    var kid = -1
    var phone = ""
    var token = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun initView(rootView: View) {
        // Arguments must come from newInstance. A missing bundle, phone or token throws
        // NullPointerException, and a missing id falls back to -1.
        kid = arguments?.getInt(KEY_ID, -1)!!
        phone = arguments?.getString(KEY_PHONE)!!
        token = arguments?.getString(KEY_TOKEN)!!
        viewBinding.compose.setContent {
            StudyCalendarScreen(1, token, kid, phone)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initData() {

    }

}
