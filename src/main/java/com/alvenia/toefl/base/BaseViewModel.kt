package com.alvenia.toefl.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvenia.toefl.network.ApiService
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.RetrofitManager
import com.alvenia.toefl.utils.ExceptionUtil
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class BaseViewModel : ViewModel() {
    /**
     * Created on first access, so a subclass that never calls the API builds no service.
     */
    val mService by lazy {
        RetrofitManager.getInstance().create()
    }
    var loadingStatus = MutableLiveData<Boolean>()
    var loginEd = MutableLiveData<Boolean>()
    var errorData = MutableLiveData<ErrorResultBean>()  //错误传递

    /**
     * Only code 200 delivers result.data to liveData; any other code goes to errorData with its
     * code and message. loadingStatus is set before the coroutine starts, so callers must be on
     * the main thread.
     */
    fun <T> launch(
        api: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = true
    ) {
        // 显示
        if (isShowLoading) loadingStatus.value = true
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = api()
                    // LiveData.value may only be set on the main thread, so the result is switched
                    // back from IO before anything is published.
                    withContext(Dispatchers.Main) {
                        loadingStatus.value = false
                        when (result.code) {
                            200 ->
                                liveData.value = result.data
                            501 -> errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                            401 -> errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                            500 -> errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                            else -> errorData.value = ErrorResultBean(result.code, result.msg)
                        }
                    }
                }
            } catch (e: Throwable) {
                // The catch block runs on viewModelScope's main dispatcher, so value can be set
                // directly here. Every thrown error is reported with code -1 and the text from
                // ExceptionUtil.
                loadingStatus.value = false
                val exception = ExceptionUtil.catchException(e)
                errorData.value = ErrorResultBean(-1, exception)
            }
        }
    }

    fun <T> launchByCallBack(
        api: suspend CoroutineScope.() -> BaseResult<T>,
        isShowLoading: Boolean = true,
        myHttpCallBack: MyHttpCallBack<T>? = null
    ) {
        // 显示
        if (isShowLoading) loadingStatus.value = true
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = api()
                    withContext(Dispatchers.Main) {
                        loadingStatus.value = false
                        when (result.code) {
                            200 ->
                                myHttpCallBack?.onSuccess(result.data, "请求成功")
                            501 -> {
                                errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                                myHttpCallBack?.onFail(result.msg ?: "")
                            }

                            401 -> {
                                errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                                myHttpCallBack?.onFail(result.msg ?: "")
                            }

                            500 -> {
                                errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                                myHttpCallBack?.onFail(result.msg ?: "")

                            }

                            else -> {
                                errorData.value = ErrorResultBean(result.code, result.msg ?: "")
                                myHttpCallBack?.onFail(result.msg ?: "")
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // A thrown exception reaches only errorData; myHttpCallBack gets no onFail for it.
                loadingStatus.value = false
                val exception = ExceptionUtil.catchException(e)
                errorData.value = ErrorResultBean(-1, exception)
            }
        }


    }

    /**
     * runCatching 网络请求
     */
    suspend fun <T> launchRequest(
        isShowLoading: Boolean = true,
        request: suspend () -> BaseResult<T>
    ) {
        // Only loadingStatus reflects this call; the BaseResult returned by request is not
        // inspected.
        viewModelScope.launch {
            if (isShowLoading) {
                loadingStatus.value = true
            }
            runCatching {
                request()
            }.onSuccess {
                loadingStatus.value = false

            }.onFailure { e ->
                loadingStatus.value = false
            }
        }
    }


    /**
     * Values are written with toString and never quoted or escaped, so a String value must already
     * carry its JSON quotes. For example, ("id" to 3, "ok" to true) gives {"id":3,"ok":true}, and
     * a null value becomes null.
     */
    fun createJsonRequestBody(vararg pairs: Pair<String, Any?>): RequestBody {
        val json = pairs.joinToString(",", prefix = "{", postfix = "}") { (key, value) ->
            "\"$key\":${value}"
        }
        return json.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * 将 Map<String, Any> 转换为 OkHttp 的 RequestBody（JSON 格式）
     */
    fun createJsonRequestBody(map: Map<String, Any>): RequestBody {
        val gson = Gson()
        val jsonString = gson.toJson(map)
        return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

}
