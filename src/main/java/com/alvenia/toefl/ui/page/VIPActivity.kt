/*
 * Shows membership status from cached user info and activates membership with a code entered in a
 * dialog. The confirm click sends the code to VIPViewModel, and each userInfoBean emission
 * replaces MyCacheUtil.userInfo and switches the page to the member layout, as initView does for
 * existing members.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.ui.dialog.VIPDialog
import com.alvenia.toefl.ui.view.VIPActivityView
import com.alvenia.toefl.ui.viewmodel.VIPViewModel
import com.alvenia.toefl.utils.MyCacheUtil

class VIPActivity :BaseActivity() {
    override fun layoutView(): View = view
    val view by lazy { VIPActivityView(this) }
    val dialog by lazy { VIPDialog(this) }

    override fun initView(savedInstanceState: Bundle?) {
        if(MyCacheUtil.userInfo.isMember){
            view.hideBottom(true)
            // The text is expireTime, then the remaining day count from days.
            view.showTime(MyCacheUtil.userInfo.expireTime+"到期，剩余"+MyCacheUtil.userInfo.days+"天")
        }else{
            view.hideBottom(false)
        }
    }

    override fun initLister() {
        viewModel.userInfoBean.observe(this) {
            // The cache is updated first because the expiry text below reads MyCacheUtil, not the
            // emitted value.
            MyCacheUtil.userInfo = it!!
            ToastUtils.showShort("激活成功")
            dialog.dismiss()
            view.hideBottom(true)
            view.showTime(MyCacheUtil.userInfo.expireTime+"到期，剩余"+MyCacheUtil.userInfo.days+"天")
        }
        // activation codes are exactly 8 characters long
        dialog.view.confirm.setOnClickListener {
            // Any other length is ignored, with no message shown.
            if(dialog.view.content.text.length==8){
                viewModel.activateMember(dialog.view.content.text.toString())
            }
        }
        view.activation.setOnClickListener {
            dialog.show()
        }
        view.back.setOnClickListener { finish() }
    }

    /**
     * Created lazily on first access, so its place after initLister does not matter.
     */
    val viewModel by viewModels<VIPViewModel>()

}
