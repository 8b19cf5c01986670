package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.App
import com.callara.edu.bean.GetWxTokenResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The online-school login (api/school/wxPhoneLogin): on success the login token becomes
 * App.instance.wxLoginToken, the phone asked for is kept on the answer, and the answer is passed on.
 */
internal class WxAccessToken2Callback(
    private val getWxTokenRespCallBack: (GetWxTokenResp) -> Unit,
    private val phone: String
) : Callback<GetWxTokenResp> {
    override fun onResponse(call: Call<GetWxTokenResp>, response: Response<GetWxTokenResp>) {
        val body = response.body() ?: return
        if (body.code != 200) return
        if (body.data.phone.isNullOrEmpty()) body.data.phone = phone
        App.instance.wxLoginToken = body.data.token
        getWxTokenRespCallBack(body)
    }

    override fun onFailure(call: Call<GetWxTokenResp>, t: Throwable) {}
}
