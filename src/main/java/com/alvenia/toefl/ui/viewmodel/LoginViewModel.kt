/*
 * Handles the login screens' server requests: SMS codes, phone-and-captcha login, the password
 * change, international dialing codes, user info and guide info. Most post their result into one
 * of the LiveData fields the screen observes. It also runs one-tap phone-number login through
 * PhoneNumberAuthHelper. onePass sets up the helper and its token listener on the IO dispatcher,
 * then continues on the main thread. A success token goes from that listener to
 * getResultWithToken. sdkInit must run before oneKeyLogin, because the lateinit fields oneKeyLogin
 * reads are set only in sdkInit.
 */
package com.alvenia.toefl.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.BaseUIConfig
import com.alvenia.toefl.bean.CityPhoneBean
import com.alvenia.toefl.bean.GuideBean
import com.alvenia.toefl.bean.LoginBean
import com.alvenia.toefl.bean.OnePassTokenBean
import com.alvenia.toefl.bean.UserInfoBean
import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyExecutorManager
import com.blankj.utilcode.util.ToastUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {

    val loginData = MutableLiveData<LoginBean>()
    val onePassData = MutableLiveData<LoginBean>()
    val userInfoBean = MutableLiveData<UserInfoBean>()
    /**
     * Resolved lazily, so ApiService.mService is read on first use and the same reference is
     * reused afterwards.
     */
    val service: ApiService by lazy { ApiService.mService }
    val guide = MutableLiveData<String>()
    val cityData = MutableLiveData<ArrayList<CityPhoneBean>>()
    val smsFinish = MutableLiveData<Boolean>()


    /**
     * The work is handed to requestCodeTask along with this view model. Running it in
     * viewModelScope cancels it when the view model is cleared.
     */
    fun requestCode(mobile: String, codeType: String) {
        viewModelScope.launch {
            requestCodeTask(mobile, codeType, this@LoginViewModel)
        }
    }

    fun internationalCode() {
        launch({ service.internationalCode() }, cityData)
    }

    /**
     * The body is a JSON object; for phone "123" and captcha "9876" it is
     * {"phone":"123","captcha":"9876"}, sent as application/json. The response is posted to
     * loginData.
     */
    fun phoneLogin(phone: String, captcha: String) {
        val body =
            JSONObject().put("phone", phone).put("captcha", captcha).toString().toRequestBody("application/json".toMediaTypeOrNull())
        launch({ service.userLogin(body) }, loginData, true)
    }

    fun SMSCaptchaChangePwd(mobile: String) {
        viewModelScope.launch {
            smsCaptchaChangePwdTask(mobile, this@LoginViewModel)
        }
    }

    /**
     * Exactly one callback runs per request. onSuccess runs only when code is 200 and data is
     * true. onError runs on any other response, and on any exception except cancellation.
     */
    fun SMSVerifyChangePwd(phone: String, captcha: String, onSuccess: () -> Unit, onError: () -> Unit
    ) {
        val body =
            JSONObject().put("phone", phone).put("captcha", captcha).toString().toRequestBody("application/json".toMediaTypeOrNull())
        viewModelScope.launch {
            val result = try {
                service.SMSVerifyChangePwd(body)
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being reported
                // through onError.
                throw e
            } catch (e: Exception) {
                onError()
                return@launch
            }
            if (result.code == 200 && result.data) {
                onSuccess()
            } else {
                onError()
            }
        }
    }

    /**
     * Sends token, password and fansid as form fields, with fansid written as its decimal string.
     * The call is enqueued asynchronously, and success is passed to updateStudentCallback.
     */
    fun updateStudent(token: String, fansid: Int, password: String, success: () -> Unit) = mService
        .updateStudent(FormBody.Builder().apply {
            add("token", token)
            add("password", password)
            add("fansid",fansid.toString())
        }.build())
        .enqueue(updateStudentCallback(success))

    /** The online school's new password (its SMS code checked first). */
    fun changePwd(token: String, fansId: Int, psw: String) =
        updateStudent(token, fansId, psw) { ToastUtils.showShort("修改成功") }

    fun onePass(context: Activity) {
        // sdkInit runs off the main thread, and onePassMainTask starts only after sdkInit has
        // returned.
        viewModelScope.launch(Dispatchers.IO) {
            sdkInit(
                context,
                "YOUR_AUTH_SDK_SECRET"
            )
            withContext(Dispatchers.Main) {
                onePassMainTask(this@LoginViewModel,context)
            }
        }
    }

    fun sdkInit(context: Activity,secretInfo: String) {
        // Of the success codes, only 600001, which is just logged, and 600000 are acted on; all
        // others are ignored. A token that fails to parse is caught and only printed.
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                Log.e("一键登录","获取token成功")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    if ("600001" == tokenRet.code) {
                        Log.i("一键登录","唤起授权页成功：$s")
                    }
                    if ("600000" == tokenRet.code) {
                        Log.i("一键登录","获取token成功")
                        getResultWithToken(tokenRet.token)
                        // Detaching the listener once the token is delivered keeps later helper
                        // results from reaching this callback again.
                        mPhoneNumberAuthHelper.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                Log.e("一键登录","获取token失败：$s")
                // On code 700000 the one-tap page is closed and the activity is finished. In every
                // case the page is then quit and the listener cleared. A parse failure only skips
                // the 700000 check.
                mPhoneNumberAuthHelper.hideLoginLoading()
                try {
                    if ("700000" == TokenRet.fromJson(s).code) {
                        closeOneKeyPage()
                        context.finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                kotlin.run {
                    mPhoneNumberAuthHelper.quitLoginPage()
                    mPhoneNumberAuthHelper.setAuthListener(null)
                }
            }
        }
        mPhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(context, mTokenResultListener)!!
        mUIConfig =
            BaseUIConfig.init(0, context, mPhoneNumberAuthHelper)
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(true)
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo)
    }

    private lateinit var mUIConfig: BaseUIConfig

    private lateinit var mTokenResultListener: TokenResultListener

    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper

    /**
     * The helper is fetched again with the application context. Page configuration and the token
     * request both rely on mTokenResultListener and mUIConfig from sdkInit, and accessing them
     * earlier throws.
     */
    internal fun oneKeyLogin(context: Context) {
        mPhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(context.applicationContext, mTokenResultListener)!!
        mPhoneNumberAuthHelper.checkEnvAvailable()
        mUIConfig.configAuthPage()
        mPhoneNumberAuthHelper.userControlAuthPageCancel()
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true)
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar()
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true)
        //设置超时
        getLoginToken(context, 5000)
    }

    fun getLoginToken(context: Context, timeout: Int) {
        mPhoneNumberAuthHelper.getLoginToken(context, timeout)
    }

    /**
     * Runs through MyExecutorManager.run, then launches getResultWithTokenTask in viewModelScope
     * with this view model and the token.
     */
    fun getResultWithToken(token: String) {
        MyExecutorManager.run {
            Logger.e("一键登录成功!!!")
            viewModelScope.launch { getResultWithTokenTask(this@LoginViewModel,token) }
        }
    }

    fun aiLiOnePass(token: String) {
        // Only the first field carries the token; the other three are empty strings. The response
        // is posted to onePassData.
        val bean = OnePassTokenBean(token, "", "", "")
        launch({ mService.phoneNumberLogin(bean) }, onePassData, true)
    }

    fun getUserInfo() {
        launch({ mService.getUserInfo() }, userInfoBean, true)
    }

    fun guideInfo(guideBean: GuideBean) {
        launch({ mService.guideInfo(guideBean) }, guide, true)
    }

    fun closeOneKeyPage() {
        // This guard lets the method be called before sdkInit without an
        // UninitializedPropertyAccessException.
        if (this::mPhoneNumberAuthHelper.isInitialized) {
            mPhoneNumberAuthHelper.quitLoginPage()
        }
    }

}
