package com.alvenia.toefl.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.network.req.UpdateUserReq
import com.alvenia.toefl.utils.ExceptionUtil
import com.alvenia.toefl.utils.MyCacheUtil
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Profile edits: the nickname, and the avatar (uploaded, then set on the user). */
class UserModifyViewModel : BaseViewModel() {
    /** Posted when the server took the change. */
    val mUpdateData = MutableLiveData<Any>()

    fun appUpdateUser(req: UpdateUserReq) {
        launch({ mService.appUpdateUser(req) }, mUpdateData)
    }

    /** Uploads the picture (common/qiNiu/upload), makes its address the avatar and keeps it in the cached user. */
    fun uploadImage(file: File) {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        loadingStatus.value = true
        viewModelScope.launch {
            try {
                val uploaded = mService.upload(part)
                val req = UpdateUserReq().apply { avatar = uploaded.data?.url ?: "" }
                val updated = if (uploaded.code == 200) mService.appUpdateUser(req) else uploaded
                if (updated.code == 200) {
                    MyCacheUtil.userInfo = MyCacheUtil.userInfo.apply { avatar = req.avatar }
                    mUpdateData.value = req
                } else {
                    errorData.value = ErrorResultBean(updated.code, updated.msg)
                }
            } catch (e: Throwable) {
                errorData.value = ErrorResultBean(-1, ExceptionUtil.catchException(e))
            }
            loadingStatus.value = false
        }
    }
}
