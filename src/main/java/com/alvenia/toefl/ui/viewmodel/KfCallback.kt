/*
 * Turns a Retrofit callback for a KfBean request into two lambdas: success receives the data
 * string when the body's code is 200, and error is called otherwise.
 */
package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.bean.KfBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands the online school's customer-service number to success, or calls error. */
internal class KfCallback(private val success: (String) -> Unit, private val error: () -> Unit) : Callback<KfBean> {
    override fun onResponse(call: Call<KfBean>, response: Response<KfBean>) {
        val body = response.body()
        // A missing body, an HTTP error status or any code other than 200 all end in error, so the
        // caller handles a single failure path.
        if (body != null && body.code == 200) success(body.data) else error()
    }

    override fun onFailure(call: Call<KfBean>, t: Throwable) = error()
}
