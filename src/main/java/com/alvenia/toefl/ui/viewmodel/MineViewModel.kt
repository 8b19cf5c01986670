/*
 * Gathers data for a user profile screen: study statistics turned into card rows, course lists,
 * history, per-day chapters, dates that have live classes, and tokens signed with an MD5 digest.
 * Calls go out either as coroutines in viewModelScope or as enqueued Retrofit calls, and results
 * come back through LiveData, StateFlows or caller lambdas. Several handlers share `_uiEvent`,
 * which is set to ClosePage when `history`, `fetchDayChapters` or `fetchLiveDays` get a body code
 * of 400. Only `fetchDayChapters` guards against stale replies, using a request counter.
 */
package com.alvenia.toefl.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.DayChapterBean
import com.alvenia.toefl.bean.DayChaptersResp
import com.alvenia.toefl.bean.GetAccessTokenReq
import com.alvenia.toefl.bean.GetJopUrlBean
import com.alvenia.toefl.bean.HistoryBean
import com.alvenia.toefl.bean.HistoryResp
import com.alvenia.toefl.bean.LiveDaysResp
import com.alvenia.toefl.bean.UiEvent
import com.alvenia.toefl.bean.WxClassBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.TokenCallback
import com.alvenia.toefl.network.resp.UserTargetResp
import com.alvenia.toefl.ui.adpater.MineCardItemAdapter
import com.alvenia.toefl.utils.Logger
import com.callara.edu.bean.GetWxTokenResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.FormBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

class MineViewModel : BaseViewModel() {

    var ls_token: String = ""
    var phone: String = ""
    var kid = -1

    /**
     * Filled through BaseViewModel's `launch` helper in `getUserTarget`; it is created lazily on
     * first access.
     */
    val mUserTargetResp by lazy { MutableLiveData<UserTargetResp>() }

    fun getUserTarget() {
        launch({
            mService.userTarget()
        }, mUserTargetResp, false)
    }

    /**
     * Builds four cards in a fixed order: wrong-question count or target score (chosen by
     * `isMyErrTitle`), collections, days until the exam, then today's study time. Blank string
     * fields are shown as 0.
     */
    fun getMineCardItemData(resp: UserTargetResp, isMyErrTitle: Boolean = true): ArrayList<MineCardItemAdapter.MyData> {
        val result = ArrayList<MineCardItemAdapter.MyData>()
        // Both conversions truncate. For example, 90000 ms gives 90 seconds and 1 minute, and
        // 119000 ms still gives 1 minute.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(resp.practice)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(resp.practice)
        if (isMyErrTitle) {
            result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_target, "错题本", "${if (TextUtils.isEmpty(resp.wrongCount)) 0 else resp.wrongCount}", "个"))
        } else {
            result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_target, "我的目标", "${if (TextUtils.isEmpty(resp.target)) 0 else resp.target}", "分"))
        }
        result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_collect, "我的收藏", "${if (TextUtils.isEmpty(resp.collectionNum)) 0 else resp.collectionNum}", "题"))
        result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_exam, "距离考试还有", "${if (!TextUtils.isEmpty(resp.days)) resp.days else 0}", "天"))
        // Study time is shown in minutes once it reaches a full minute, otherwise in seconds. For
        // example, 45000 ms yields "45" with "秒", and 90000 ms yields "1" with "min".
        if (minutes > 0)
            result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_practise, "今日学习时长", "${minutes}", "min"))
        else {
            result.add(MineCardItemAdapter.MyData(R.mipmap.icon_mine_practise, "今日学习时长", "${seconds}", "秒"))
        }
        return result
    }

    /**
     * Reports false on any thrown error or on a code other than 200. Otherwise it passes the
     * response's `data` straight to the callback.
     */
    fun inside(callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val httpResp = try {
                mService.inside()
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                // without invoking the callback.
                if (e is CancellationException) throw e
                callback(false)
                return@launch
            }
            if (httpResp.code == 200) {
                val data = httpResp.data
                callback(data)
            } else {
                callback(false)
            }
        }
    }


    /**
     * The callback runs only on code 200. A thrown error is only logged, and any other code
     * produces no callback, so the caller gets no signal in either case.
     */
    fun getJopUrl(callback: (GetJopUrlBean) -> Unit) {
        viewModelScope.launch {
            val httpResp = try {
                mService.getJopUrl()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Logger.e("getJopUrl Error: ${e.message}")
                return@launch
            }
            if (httpResp.code == 200) {
                callback(httpResp.data)
            }
        }
    }

    /**
     * The token is placed into the query string of a fixed URL, and the outcome is handled by
     * `KfCallback` with the two lambdas.
     */
    fun getKf(token: String, success: (kf: String) -> Unit, error: () -> Unit) {
        mService.getKf("https://cloud-api.tengface.com/api/AppContactNunber?token=${token}").enqueue(KfCallback(success, error))
    }

    /**
     * Delegates to BaseViewModel's `launchByCallBack`, which reports through the supplied
     * `MyHttpCallBack`.
     */
    fun getPhone(callBack: MyHttpCallBack<UserPhoneBean>) {
        launchByCallBack({
            mService.getPhone()
        }, false, callBack)
    }

    /**
     * Holds the latest course list for observers and starts empty. `loadCourses` is the only
     * method shown that writes it.
     */
    private val _courses = MutableStateFlow<List<WxClassBean>>(emptyList())
    val courses: StateFlow<List<WxClassBean>> = _courses

    fun loadCourses(token: String, fansid: Int) {
        getWangxiaomyCourses(token, fansid, {
            _courses.value = it
        })
    }

    // UI 事件流
    private val _uiEvent = MutableStateFlow<UiEvent?>(null)
    val uiEvent: StateFlow<UiEvent?> = _uiEvent


    /**
     * `url` defaults to the course-list endpoint and can be overridden. The reply is routed to
     * `WangxiaomyCoursesCallback`, which also receives this ViewModel.
     */
    fun getWangxiaomyCourses(
        token: String,
        fansid: Int,
        coursesCallBack: (coursesData: ArrayList<WxClassBean>) -> Unit,
        url: String = "https://cloud-api.tengface.com/class/myCourses",
    ) {
        mService.getWxCourses(url, token, fansid).enqueue(WangxiaomyCoursesCallback(coursesCallBack, this))
    }

    /**
     * Null means there is no history to show. It starts null and is reset to null when the body is
     * missing or its code is neither 200 nor 400.
     */
    private val _historys = MutableStateFlow<ArrayList<HistoryBean>?>(null)
    val historys: StateFlow<ArrayList<HistoryBean>?> = _historys

    /**
     * Token and fansid are appended to the URL rather than sent as separate parameters. An HTTP
     * status other than 200, or a network failure, leaves both `_historys` and `_uiEvent`
     * unchanged.
     */
    fun history(token: String, fansid: Int) {
        val apiUrl = "https://cloud-api.tengface.com/class/history?token=${token}&fansid=$fansid"
        mService.history(apiUrl).enqueue(object : Callback<HistoryResp> {
            override fun onResponse(call: Call<HistoryResp>, response: Response<HistoryResp>) {
                if (response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 200) {
                            _historys.value = body.data.datas
                        } else if (body.code == 400) {
                            _uiEvent.value = UiEvent.ClosePage
                        } else {
                            _historys.value = null
                        }
                    } else {
                        _historys.value = null
                    }
                }
            }

            override fun onFailure(call: Call<HistoryResp>, t: Throwable) {

            }

        })
    }


    // --- 状态流 1: 当前选中日期的课程列表 ---
    private val _dayChaptersList = MutableStateFlow<List<DayChapterBean>>(emptyList())
    val dayChaptersList: StateFlow<List<DayChapterBean>> = _dayChaptersList
    // --- 状态流 2: 课程加载中标志 ---
    private val _isChaptersLoading = MutableStateFlow(false)
    val isChaptersLoading: StateFlow<Boolean> = _isChaptersLoading


    // --- 状态流 3: 当前月份有课程的日期列表 ---
    private val _liveDaysList = MutableStateFlow<List<Int>>(emptyList())
    val liveDaysList: StateFlow<List<Int>> = _liveDaysList

    /**
     * Increments once per `fetchDayChapters` call. Each callback compares it with the id captured
     * at call time, so only the newest request may touch the loading flag or the list.
     */
    private var dayChaptersRequestId = 0

    // --- 函数 A: 获取某一天的课程 ---
    fun fetchDayChapters(token: String, fansid: Int, date: String) {
        // Clearing the list and raising the loading flag before the call means observers never see
        // the previous date's chapters while the new date loads.
        _dayChaptersList.value = emptyList()
        _isChaptersLoading.value = true
        // For example, two quick calls get ids 1 and 2. If the reply to 1 arrives last, it is
        // discarded, and the list reflects request 2.
        val requestId = ++dayChaptersRequestId
        mService.getDayChapters(token, fansid, date,1,150,0).enqueue(object : Callback<DayChaptersResp> {
            override fun onResponse(call: Call<DayChaptersResp>, response: Response<DayChaptersResp>) {
                if (requestId != dayChaptersRequestId) return
                // For the latest request, loading is turned off first in both callbacks, whatever the outcome.
                _isChaptersLoading.value = false
                if (response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        // Any body code other than 200 or 400 leaves the list empty, as it was
                        // cleared at the start.
                        when (body.code) {
                            200 -> _dayChaptersList.value = body.data?.list ?: emptyList()
                            400 -> _uiEvent.value = UiEvent.ClosePage
                        }
                    } else {
                        _dayChaptersList.value = emptyList()
                    }
                } else {
                    _dayChaptersList.value = emptyList()
                }
            }

            override fun onFailure(call: Call<DayChaptersResp>, t: Throwable) {
                if (requestId != dayChaptersRequestId) return
                _isChaptersLoading.value = false
                _dayChaptersList.value = emptyList()
                Logger.e("fetchDayChapters Error: ${t.message}")
            }

        })
    }

    // --- 函数 B: 获取某月有课的日期 ---
    fun fetchLiveDays(token: String, fansid: Int, year: Int, month: Int) {
        // Unlike `fetchDayChapters`, this method has no request id, so replies from overlapping
        // calls overwrite the list in arrival order.
        mService.getLiveDays(token = token, fansid = fansid, year = year, month = month).enqueue(object : Callback<LiveDaysResp> {
            override fun onResponse(call: Call<LiveDaysResp>, response: Response<LiveDaysResp>) {
                if (response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        when (body.code) {
                            // Null entries are dropped, and a missing data or list becomes an
                            // empty list.
                            200 -> _liveDaysList.value = body.data?.list?.filterNotNull() ?: emptyList()
                            400 -> _uiEvent.value = UiEvent.ClosePage
                        }
                    } else {
                        _liveDaysList.value = emptyList()
                    }
                }
            }

            override fun onFailure(call: Call<LiveDaysResp>, t: Throwable) {
                // 出错时清空列表，避免显示旧数据
                _liveDaysList.value = emptyList()
            }
        })
    }

    /**
     * Returns 32 uppercase hex characters. The 16 random bytes are read as four big-endian ints,
     * and each is padded to 8 hex digits.
     */
    fun getRandomStr(): String {
        val random = SecureRandom()
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        val buffer = ByteBuffer.wrap(bytes)
        val randomStr = StringBuilder()
        for (i in 0 until 4) {
            randomStr.append(String.format("%08X", buffer.getInt()))
        }
        return randomStr.toString()
    }


    /**
     * The sign string joins app id, random string, timestamp in seconds and app secret, in that
     * order. It is hashed with MD5 as lowercase hex. The same random string and timestamp are sent
     * with the request so they match the signature.
     */
    fun getWxToken(callback: TokenCallback) {
        val sign_timestamp = System.currentTimeMillis() / 1000
        val randomStr = getRandomStr()
        val sign = App.instance.wangxiao_app_id + randomStr + sign_timestamp + App.instance.wangxiao_app_secret

        // MD5 签名字符串
        val md5Str = try {
            val md5 = MessageDigest.getInstance("MD5")
            val md5Byte = md5.digest(sign.toByteArray())
            md5Byte.joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
        mService.getWxAccessToken(GetAccessTokenReq(App.instance.wangxiao_app_id, randomStr, md5Str, sign_timestamp)).enqueue(WxTokenCallback(callback))
    }

    // StateFlow 用来存 Token
    private val _getWxTokenResp = MutableStateFlow<GetWxTokenResp?>(App.instance.wxGetWxTokenResp)
    /**
     * Seeded from the value cached on `App.instance`. `loadGetWxTokenResp` updates only this flow,
     * while `updateGetWxTokenResp` also writes the cached value back to `App.instance`.
     */
    val getWxTokenResp: StateFlow<GetWxTokenResp?> = _getWxTokenResp

    fun loadGetWxTokenResp(token: String, phone: String) {
        getWxAccessToken2(token, phone) {
            _getWxTokenResp.value = it
        }
    }


    fun updateGetWxTokenResp(tokenResp: GetWxTokenResp?) {
        _getWxTokenResp.value = tokenResp
        App.instance.wxGetWxTokenResp = tokenResp
    }

    /**
     * Sends token, name and fansid as a form body. Only the success lambda is passed to
     * `UpdateStudentCallback`.
     */
    fun updateStudent(
        token: String,
        fansid: Int,
        name: String,
        success: () -> Unit
    ) {
        // 手机号不变，只更新名字
        val formBody = FormBody.Builder()
            .add("token", token)
            .add("name", name)
            .add("fansid", fansid.toString()) // 严格按参数
            .build()

        mService.updateStudent(formBody).enqueue(
            UpdateStudentCallback(
                success
            )
        )
    }

    /**
     * Posts token and phone as a form. The phone is also handed to `WxAccessToken2Callback` along
     * with the result lambda.
     */
    fun getWxAccessToken2(
        token: String,
        phone: String,
        getWxTokenRespCallBack: (GetWxTokenResp) -> Unit) {
        val formBody = FormBody.Builder()
            .add("token", token)
            .add("phone", phone)
            .build()
        mService.getWxAccessToken2(formBody).enqueue(
            WxAccessToken2Callback(getWxTokenRespCallBack, phone))
    }

    /**
     * `url` defaults to the student query endpoint. `QryStudentsCallback` receives the lambda,
     * which takes a code and an info string.
     */
    fun qryStudents(
        token: String,
        key: String,
        qryStudentsCall: (code: Int, info: String) -> Unit,
        url: String = "https://cloud-api.tengface.com/api/school/qryStudents",
    ) {
        mService.qryStudents(url, token, key)
            .enqueue(QryStudentsCallback(qryStudentsCall))
    }
}
