/*
 * Turns a Retrofit response into a single success call. HTTP errors and network failures produce
 * no call at all.
 */
package com.alvenia.toefl.ui.viewmodel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Calls success once class/updateStudent has been accepted. */
internal class UpdateStudentCallback(private val success: () -> Unit) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // isSuccessful checks only the HTTP status (2xx), and the body is never read.
        if (response.isSuccessful) success()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {}
}
