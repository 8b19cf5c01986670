package com.alvenia.toefl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.alvenia.toefl.network.QiNiuService
import com.alvenia.toefl.network.QiNiuWrapper
import com.alvenia.toefl.utils.MyActivityManager
import com.alvenia.toefl.utils.PushHelper
import com.alvenia.toefl.utils.SharedPreferencesHelper
import com.iflytek.cloud.SpeechUtility
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.blankj.utilcode.util.MetaDataUtils
import com.callara.edu.bean.GetWxTokenResp
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

class App : Application(), ViewModelStoreOwner {
    /** Holds the view models that several screens of one flow share (ViewModelProvider(application as App)). */
    val mViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = mViewModelStore

    var mOaid = ""
    lateinit var cacheDirPath: String
    var wxLoginToken = ""
    var wxGetWxTokenResp: GetWxTokenResp? = null
    val wangxiao_app_id = "YOUR_WANGXIAO_APP_ID"
    val wangxiao_app_secret = "YOUR_WANGXIAO_APP_SECRET"
    val playedAudioMap = HashMap<String, Boolean>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        cacheDirPath = cacheDir.absolutePath
        MMKV.initialize(this)
        MCHANNEL = MetaDataUtils.getMetaDataInApp("CHANNEL")
        // The SDKs start only once the user agreed to the privacy terms (the PrivacyDialog of the
        // launcher or of ActivateActivity, which start them the first time).
        if (SharedPreferencesHelper(this, "umeng").getSharedPreference("uminit", "") == "1") initSdks()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                MyActivityManager.instance.addActivity(activity)
            override fun onActivityDestroyed(activity: Activity) = MyActivityManager.instance.removeAct(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** What agreeing to the privacy terms starts. */
    fun initSdks() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID")
        mQiNiuService = QiNiuService(QiNiuWrapper.sharedWrapper())
        initOAID()
        initOneLogin()
        PushHelper.init(this)
    }

    fun initOAID() {
        UMConfigure.getOaid(this) { mOaid = it ?: "" }
    }

    /** Sets up the one-click (carrier number) login; LoginActivity then asks it for a token. */
    fun initOneLogin() {
        PhoneNumberAuthHelper.getInstance(this, null).setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
    }

    companion object {
        /** Uploads to Qiniu; set once the privacy terms are agreed to. */
        lateinit var mQiNiuService: QiNiuService

        @get:JvmName("app")
        lateinit var instance: App
        fun getInstance() = instance

        /** The CHANNEL meta-data of the manifest, sent as the "model" header. */
        var MCHANNEL = ""
    }
}
