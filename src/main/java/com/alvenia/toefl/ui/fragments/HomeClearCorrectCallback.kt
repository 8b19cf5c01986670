package com.alvenia.toefl.ui.fragments

import com.alvenia.toefl.network.MyHttpCallBack

/** clearCorrect is sent for its effect on the server; its answer changes nothing on the home tab. */
internal class HomeClearCorrectCallback : MyHttpCallBack<Any>() {
    override fun onSuccess(data: Any, msg: String) {}

    override fun onFail(msg: String?) {}
}
