/*
 * Turns the Retrofit answer of the token request into exactly one TokenCallback call: the token on
 * a 200 body, otherwise an error text.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.network.TokenCallback
import com.callara.edu.bean.GetWxTokenResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Delivers the online school's access token (api/common/getAccessToken) to the caller's TokenCallback. */
internal class WxTokenCallback(private val callback: TokenCallback) : Callback<GetWxTokenResp> {
    override fun onResponse(call: Call<GetWxTokenResp>, response: Response<GetWxTokenResp>) {
        val body = response.body()
        // A missing body falls back to the HTTP reason phrase; a body with another code passes on
        // its status.
        if (body?.code == 200) callback.onTokenReceived(body.data.token)
        else callback.onError(body?.status ?: response.message())
    }

    /**
     * A network failure without a message reports an empty string.
     */
    override fun onFailure(call: Call<GetWxTokenResp>, t: Throwable) = callback.onError(t.message ?: "")
}
