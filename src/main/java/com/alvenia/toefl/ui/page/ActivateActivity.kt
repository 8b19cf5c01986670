/*
 * Lets the user redeem a code through mService.exchangeCode on a screen showing images passed in
 * by the caller. initView reads the comma-separated image list, initData asks for privacy consent
 * on a first run and then lays out the images, and initLister wires the input field and buttons.
 * On a successful exchange the user either goes straight to MainActivity or sees a success dialog
 * that leads there when closed. Back presses are swallowed unless shouldAllowBackPress is true.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityActivateBinding
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.network.QiNiuWrapper
import com.alvenia.toefl.ui.customizeView.AdvertisingDialog
import com.alvenia.toefl.ui.dialog.PrivacyDialog
import com.alvenia.toefl.utils.PushHelper
import com.alvenia.toefl.utils.SharedPreferencesHelper
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.expendTouchArea
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.text_
import com.iflytek.cloud.SpeechUtility
import kotlinx.coroutines.launch

class ActivateActivity : BaseActivity() {
    /**
     * The "umeng" preference file holds the "uminit" flag, which is written once the user agrees
     * in the privacy dialog.
     */
    private val sharedPreferencesHelper by lazy { SharedPreferencesHelper(this, "umeng") }
    private val viewBinding by lazy { ActivityActivateBinding.inflate(layoutInflater) }
    /**
     * Read only by onBackPressed; only this class can change it, and while it is false the back
     * key does nothing.
     */
    var shouldAllowBackPress = false
        private set
    lateinit var wxUtil: WXUtil
    /**
     * Comma-separated image URLs, set in initView before initData splits them.
     */
    var images =""

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The !! throws if the launching intent has no "images" extra, so every caller must supply
        // it.
        images = intent.getStringExtra("images")!!
        wxUtil = WXUtil(this)
    }

    override fun initData() {
        // Any value other than "1", including the default "", shows the dialog again on each
        // launch until the user agrees.
        if (sharedPreferencesHelper.getSharedPreference("uminit", "") != "1") {
            val privacyDialog = PrivacyDialog(this)
            expendTouchArea(privacyDialog.view.icon, 10.getDp())
            privacyDialog.setAgreeButtonClick {
                // SDK setup runs only on agreement, and "uminit" is written after it, so later
                // launches skip both the dialog and this setup here.
                SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APP_ID")
//             七牛
                App.mQiNiuService = QiNiuService(QiNiuWrapper.sharedWrapper())
                sharedPreferencesHelper.put("uminit", "1")
                App.instance.initOAID()
                App.instance.initOneLogin()
                PushHelper.init(applicationContext)
            }
            privacyDialog.show()
        }
        // For "a,b,c", a fills the main image while b and c are inflated into pics in order; an
        // empty string still yields one empty entry for the main image.
        val imageList = images.split(",")
        for (i in imageList.indices) {
            if (i == 0) {
                viewBinding.image.loadImg(mContext, imageList[0])
            } else {
                addImageToLayout(imageList[i])
            }
        }
    }

    override fun initLister() {
        viewBinding.shInputNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only swaps the activate button's background between its empty and non-empty
            // drawables; the button stays clickable.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    viewBinding.jihuo.setBackgroundResource(R.drawable.bg_jh)
                } else {
                    viewBinding.jihuo.setBackgroundResource(R.drawable.bg_jh2)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        viewBinding.lingqu.setOnClickListener {
            wxUtil.jump2WX()
        }
        viewBinding.jihuo.setOnClickListener {
            val code = viewBinding.shInputNickName.text_()
            // Empty input is ignored without any message; the code sent is trimmed.
            if (TextUtils.isEmpty(code)) {
                return@setOnClickListener
            }

            // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed
            // before it returns.
            lifecycleScope.launch {
                val exchangeResult = mService.exchangeCode(code.trim())
                // Any code other than 200 shows the server message and keeps the user here to try
                // again.
                if (exchangeResult.code != 200) {
                    ToastUtils.showShort(exchangeResult.msg)
                    return@launch
                }
                ToastUtils.showShort(exchangeResult.msg)
                val exchangeCodeData = exchangeResult.data
                // Only a popup of true shows the dialog; null data or a null or false popup goes
                // straight to MainActivity.
                if (exchangeCodeData != null && exchangeCodeData.popup == true) {
                    showActivateSuccessDialog(exchangeCodeData.img)
                } else {
                    startActivity(Intent(this@ActivateActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * 激活弹层停留：点关闭或点图后再回主页。
     */
    private fun showActivateSuccessDialog(imgUrl: String?) {
        val dialog = AdvertisingDialog(this)
        // With back and outside touches disabled, the quit button and the image are the only ways
        // out, and both lead to MainActivity.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.view.quit.visibility = View.VISIBLE
        // A null or empty URL falls back to the bundled icon_jh drawable.
        if (imgUrl.isNullOrEmpty().not()) {
            Glide.with(this).load(imgUrl).into(dialog.view.imageView)
        } else {
            dialog.view.imageView.setImageResource(R.drawable.icon_jh)
        }
        // Shared by both click handlers; the dialog is dismissed before the activity finishes so
        // its window is not left attached.
        val gotoMain: () -> Unit = {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        dialog.view.imageView.setOnClickListener { gotoMain() }
        dialog.show()
        dialog.window?.setDimAmount(0.8f)
        dialog.view.quit.setOnClickListener { gotoMain() }
    }

    private fun addImageToLayout(imageUrl: String) {
        // 创建一个新的父布局
        val imageView = LayoutInflater.from(this)
            .inflate(R.layout.item_pic_list, viewBinding.pics, false)
        imageView.findViewById<ImageView>(R.id.iv_image).loadImg(mContext, imageUrl)
        viewBinding.pics.addView(imageView)
    }

    /**
     * Skipping super consumes the back press, so the back key cannot leave this screen while the
     * flag is false.
     */
    override fun onBackPressed() {
        if (shouldAllowBackPress){
            super.onBackPressed()
        }
    }
}
