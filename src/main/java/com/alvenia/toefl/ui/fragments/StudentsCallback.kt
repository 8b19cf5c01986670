package com.alvenia.toefl.ui.fragments

import android.content.Intent
import com.alvenia.toefl.App
import com.alvenia.toefl.ui.page.WxMainActivity
import com.blankj.utilcode.util.ToastUtils
import com.callara.edu.bean.GetWxTokenResp

/**
 * "My class", last step: the student's login to the online school (code is the look-up's answer,
 * 200 when the phone is a student). Keeps the login and opens the online school.
 */
class StudentsCallback(
    private val fragment: MineFragment,
    private val accessToken: String,
    private val code: Int,
    private val phone: String,
) : (GetWxTokenResp) -> Unit {
    override fun invoke(resp: GetWxTokenResp) {
        fragment.dismissLoading()
        if (code != 200 || resp.code != 200) {
            ToastUtils.showShort("未查询到学员信息")
            return
        }
        App.instance.wxGetWxTokenResp = resp
        fragment.startActivity(
            Intent(fragment.requireContext(), WxMainActivity::class.java)
                .putExtra("token", accessToken)
                .putExtra("id", resp.data.fansId ?: -1)
                .putExtra("phone", phone)
        )
    }
}
