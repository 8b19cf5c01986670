/*
 * Builds the settings screen on a SettingView and wires its rows to cache clearing, a stored
 * personalization switch, question-bank activation, the destroy-user and sign-out actions, and web
 * pages. initView fills the view from stored state, onResume shows the activation row only while a
 * user is logged in, and initLister attaches the listeners and dialogs. Network work goes through
 * SettingViewModel: activation calls answer through success and failure callbacks, while logOut
 * and signOut answer through LiveData observed here, whose handlers clear the stored user info.
 */
package com.alvenia.toefl.ui.page

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.ui.dialog.BaseDialog
import com.alvenia.toefl.ui.dialog.VIPDialog
import com.alvenia.toefl.ui.view.SettingView
import com.alvenia.toefl.ui.viewmodel.SettingViewModel
import com.alvenia.toefl.utils.CacheUtil
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.toBundle
import com.lzx.starrysky.utils.showToast as showContextToast

class SettingActivity : BaseVmActivity<SettingViewModel>() {
    /**
     * Created lazily on first access, so layoutView returns the same instance that initView and
     * initLister later configure.
     */
    val view by lazy { SettingView(this) }

    override fun layoutView(): View {
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        view.clearCache.setRightText(CacheUtil.getCacheSize(this))
        view.messageNotification.visibility = View.GONE
        val stringValue = MyCacheUtil.getStringValue("switch")
        // Only the stored string "1" checks the switch; a missing or any other value leaves it
        // unchecked.
        view.personalizedService.switch.isChecked = "1" == stringValue
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the row follows login state changes made while this screen
        // was in the background.
        view.activateQuestionBank.visibility = if (MyCacheUtil.alreadyLogin()) View.VISIBLE else View.GONE
    }

    override fun initLister() {
        view.back.setOnClickListener { finish() }
        // Stores "1" or "0" under the same key initView reads, so the choice survives reopening
        // the screen.
        view.personalizedService.switch.setOnCheckedChangeListener { button, state ->
            if (state){
                MyCacheUtil.saveStringValue("switch","1")
            }else{
                MyCacheUtil.saveStringValue("switch","0")
            }
        }
        //清理缓存
        val dialog=BaseDialog(this)
        dialog.view.apply {
            title.text="是否清理缓存"
            content.text="请确认是否清理缓存，一旦清理无法恢复"
            confirm.setOnClickListener {
                dialog.dismiss()
                CacheUtil.clearCache(this@SettingActivity)
                // Shows "0B" directly instead of measuring the cache again after clearing.
                view.clearCache.setRightText("0B")
            }
        }
        view.clearCache.setOnClickListener {
            dialog.show()
        }
        //激活题库
        val vipDialog = VIPDialog(this)
        vipDialog.view.title.text = "激活题库"
        vipDialog.view.content.hint = "输入你的题库激活码"
        vipDialog.view.confirm.setOnClickListener {
            // Input is trimmed, so text made only of spaces counts as empty and shows the prompt
            // without sending a request.
            val code = vipDialog.view.content.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入激活码")
                return@setOnClickListener
            }
            // The first lambda runs on success and closes the dialog; the second gets an optional
            // message and falls back to a generic failure text when it is null.
            mViewModel.exchangeQuestionBankActivation(code, {
                vipDialog.dismiss()
                showToast("激活成功")
            }, {
                showToast(it ?: "激活失败")
            })
        }
        view.activateQuestionBank.setOnClickListener {
            // Status is fetched before the dialog opens; a null activated flag counts as not
            // activated, and the old input is cleared before showing.
            mViewModel.getQuestionBankActivationStatus({ resp, _ ->
                if (resp.activated == true) {
                    showToast("题库已激活")
                } else {
                    vipDialog.view.content.text.clear()
                    vipDialog.show()
                }
            }, { msg -> showContextToast(msg) })
        }
        val destroyUserDialog=BaseDialog(this)
        destroyUserDialog.view.apply {
            confirm.setOnClickListener {
                mViewModel.logOut()
                destroyUserDialog.dismiss()
            }
        }
        view.destroyUser.setOnClickListener {
            destroyUserDialog.show()
        }
        //退出登录
        val signOutDialog=BaseDialog(this)
        signOutDialog.view.apply {
            title.text = getString(com.alvenia.toefl.R.string.hintstr)
            content.text = getString(com.alvenia.toefl.R.string.whether_to_logout)
            confirm.setOnClickListener {
                mViewModel.signOut()
                signOutDialog.dismiss()
            }
        }
        view.signOut.setOnClickListener {
            signOutDialog.show()
        }
        // Both observers react to every emitted value without reading it.
        mViewModel.run {
            // This handler also closes the screen after clearing the stored user info.
            signOutData.observe(this@SettingActivity){
                showToast(getString(com.alvenia.toefl.R.string.loginoutok))
                view.activateQuestionBank.visibility = if (MyCacheUtil.alreadyLogin()) View.VISIBLE else View.GONE
                MyCacheUtil.clearUserInfo()
                finish()
            }
            logOutData.observe(this@SettingActivity){
                // Cleared only once the server has answered, so the request still carried the stored token.
                MyCacheUtil.clearUserInfo()
                showToast(getString(com.alvenia.toefl.R.string.finish_logout))
                // Recomputed after clearUserInfo, so the activation row hides once the stored
                // login is gone.
                view.activateQuestionBank.visibility = if (MyCacheUtil.alreadyLogin()) View.VISIBLE else View.GONE
            }
        }


            view.treed.setOnClickListener {
                // Opens the page in whatever installed app handles a view intent for this address.
                val uri = Uri.parse("https://docs.qq.com/doc/DV29yS0FQbWFHUEdm")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        view.geInfo.setOnClickListener {
            val uri = Uri.parse("https://docs.qq.com/doc/DV09OdWloQmh0Tlln")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        view.privacyUser.setOnClickListener {
            // The map is turned into Bundle extras by toBundle, handing BaseWebActivity the title,
            // page address and a false showButton flag.
            val params = mapOf("title" to "隐私政策","url" to "https://exam-app.example/h5x/privacy.html","showButton" to false)
            try {
                val intent = Intent(this, BaseWebActivity::class.java)
                if (params.isNotEmpty()) {
                    intent.putExtras(params.toBundle())
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
        view.userAgreement.setOnClickListener {
            // Same launch path as the privacy page, differing only in title and address.
            val params = mapOf("title" to "用户协议","url" to "http://exam-app.example/h5/userAgreement.html","showButton" to false)
            try {
                val intent = Intent(this, BaseWebActivity::class.java)
                if (params.isNotEmpty()) {
                    intent.putExtras(params.toBundle())
                }
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            } catch (e: NullPointerException) {
            }
        }
    }
}
