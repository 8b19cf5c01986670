package com.alvenia.toefl.ui.viewmodel

import com.alvenia.toefl.bean.QryStudentsResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answers api/school/qryStudents with the answer's code and the phone of the student found (empty
 * when none was found).
 */
internal class QryStudentsCallback(private val qryStudentsCall: (code: Int, info: String) -> Unit) :
    Callback<QryStudentsResp> {
    override fun onResponse(call: Call<QryStudentsResp>, response: Response<QryStudentsResp>) {
        val body = response.body()
        val phone = body?.data?.list?.firstOrNull()?.phone ?: ""
        qryStudentsCall(body?.code ?: response.code(), phone)
    }

    override fun onFailure(call: Call<QryStudentsResp>, t: Throwable) = qryStudentsCall(-1, "")
}
