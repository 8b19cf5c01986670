package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.TokenCallback
import com.alvenia.toefl.ui.viewmodel.UserPhoneBean
import com.blankj.utilcode.util.ToastUtils

/**
 * "My class", step 1: with the user's phone (app/getPhone), gets the online school's access token
 * and looks the student up by that phone.
 */
class PhoneCallBack(private val fragment: MineFragment) : MyHttpCallBack<UserPhoneBean>() {
    override fun onSuccess(data: UserPhoneBean, msg: String?) {
        fragment.mViewModel.getWxToken(object : TokenCallback {
            override fun onTokenReceived(token: String) = fragment.fetchStudents(token, data.phone)

            override fun onError(errorMessage: String) {
                fragment.dismissLoading()
                ToastUtils.showShort(errorMessage)
            }
        })
    }

    override fun onFail(msg: String?) {
        fragment.dismissLoading()
    }
}
